package sogou.test.kpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.evrovan.mobiletoolassist.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.InputMethodConfig;
import unnamed.InputMethodDao;

/** K3: an IME configuration added and edited through SaveActivity, read back from the provider. */
@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

	private InputMethodDao dao;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(InputMethodProvider.class, "com.evrovan.mobiletoolassist");
		dao = new InputMethodDao(RuntimeEnvironment.getApplication().getContentResolver());
	}

	private void save(Intent intent, String name) {
		SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.et_ime_name)).setText(name);
		((EditText) activity.findViewById(R.id.et_ime_package)).setText("com.sohu.inputmethod.sogou");
		activity.findViewById(R.id.btn_save_ime).performClick();
	}

	@Test
	public void addsThenEdits() {
		save(new Intent(), "搜狗");
		InputMethodConfig saved = dao.findById(0);
		assertEquals("搜狗", saved.getInputMethodName());
		assertEquals("com.sohu.inputmethod.sogou", saved.getInputMethodPackage());

		Intent edit = new Intent().putExtra("_id", saved.getId()).putExtra("imi_input_method_name", "搜狗");
		save(edit, "百度");
		assertEquals("百度", dao.findById(0).getInputMethodName());
		assertNull(dao.findById(1));
	}

	@Test
	public void emptyNameRefused() {
		save(new Intent(), " ");
		assertNull(dao.findById(0));
	}
}
