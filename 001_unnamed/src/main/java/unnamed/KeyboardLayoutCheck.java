package unnamed;

import java.util.List;

import sogou.test.kpi.base.InjectImplement;

public class KeyboardLayoutCheck {
	
	private String imeName;
	private InjectImplement injector = new InjectImplement();
	
	public KeyboardLayoutCheck (String imeName) {
		this.imeName = imeName;
	}
	
	private boolean pressKeys(List<KeyPoint> keypoints) {
		if(keypoints == null || keypoints.size() < 1)
			return false;
		for(KeyPoint keyPoint : keypoints) {
			TestUtils.sleep(3000);
			injector.tap(keyPoint.getX(), keyPoint.getY());
		}
		return true;
	}
	
	public boolean checkNinePinyin(){
		KeyLayoutStrategy strategy = KeyLayoutStrategy.getInstance(imeName);
		strategy.init(imeName);
		List<KeyPoint> keypoints = strategy.getNinePinyinKeys();
		return pressKeys(keypoints);
	}
	
	public boolean checkNineEnglish() {
		KeyLayoutStrategy strategy = KeyLayoutStrategy.getInstance(imeName);
		strategy.init(imeName);
		List<KeyPoint> keypoints = strategy.getNineEnglishKeys();
		return pressKeys(keypoints);
	}
	
	public boolean checkTwentySixPinyin(){
		KeyLayoutStrategy strategy = KeyLayoutStrategy.getInstance(imeName);
		strategy.init(imeName);
		List<KeyPoint> keypoints = strategy.getTwentySixPinyinKeys();
		return pressKeys(keypoints);
	}
	
	public boolean checkTwentySixEnglish() {
		KeyLayoutStrategy strategy = KeyLayoutStrategy.getInstance(imeName);
		strategy.init(imeName);
		List<KeyPoint> keypoints = strategy.getTwentySixEnglishKeys();
		return pressKeys(keypoints);
	}
}
