/*
 * Mutable holder for one input-method test configuration, with one field per provider column that
 * InputMethodDao reads and writes; unset strings stay null and needPerformance defaults to false.
 */
package unnamed;

public class InputMethodConfig {

	/**
	 * The row's _id; update and delete match on it, while InputMethodDao.findById takes a cursor
	 * position, so this value and that index can differ.
	 */
	private int id;
	private String inputMethodName;
	private String keyboardChangeScript;
	private String installer;
	private String inputMethodPackage;
	private String changeInputMethodScript;
	private String settingScript;
	/**
	 * Stored as 1 for true and 0 for false; findById treats any value other than 1 as false.
	 */
	private boolean needPerformance = false;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInputMethodName(String inputMethodName) {
		this.inputMethodName = inputMethodName;
	}

	public void setNeedPerformance(boolean needPerformance) {
		this.needPerformance = needPerformance;
	}

	public String getInputMethodName() {
		return inputMethodName;
	}

	public void setKeyboardChangeScript(String keyboardChangeScript){
		this.keyboardChangeScript = keyboardChangeScript;
	}

	public String getKeyboardChangeScript() {
		return keyboardChangeScript;
	}

	public void setInstaller(String installer){
		this.installer = installer;
	}

	public String getInstaller() {
		return installer;
	}
	
	public void setInputMethodPackage(String inputMethodPackage){
		this.inputMethodPackage = inputMethodPackage;
	}

	public String getInputMethodPackage() {
		return inputMethodPackage;
	}
	
	public void setChangeInputMethodScript(String changeInputMethodScript){
		this.changeInputMethodScript = changeInputMethodScript;
	}

	public String getChangeInputMethodScript() {
		return changeInputMethodScript;
	}
	
	public void setSettingScript(String settingScript){
		this.settingScript = settingScript;
	}

	public String getSettingScript() {
		return settingScript;
	}

	public boolean isNeedPerformance(){
		return needPerformance;
	}

	
}
