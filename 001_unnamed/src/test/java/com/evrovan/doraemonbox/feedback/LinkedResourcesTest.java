package com.evrovan.doraemonbox.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Button;
import android.widget.EditText;

import com.evrovan.mobiletoolassist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build's own pieces: an activity of the app opens with its layout and strings from the aapt-linked resources. */
@RunWith(RobolectricTestRunner.class)
public class LinkedResourcesTest {

    @Test
    public void activityOpensWithItsLinkedLayout() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertNotNull((EditText) activity.findViewById(R.id.id_feedback_content));
        assertNotNull((Button) activity.findViewById(R.id.id_send_feedback_btn));
        assertEquals("哆啦A梦", activity.getString(R.string.app_name));
        assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.title_tv));
    }
}
