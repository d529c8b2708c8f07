/*
 * Table of named int constants, read as static fields. Most are set where they are declared and
 * are therefore compile-time constants. Five are blank finals that get their values in the static
 * initializer at the end of the class.
 */
package unnamed;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so the compiler still
 * provides a public no-argument one.
 */
public final class ResourceIds {
	/**
	 * A constant set from a literal is copied into every class that uses it at compile time, so a
	 * changed value here reaches those classes only after they are recompiled too.
	 */
	public static final int action0 = 2131689904;
	/**
	 * Values do not follow declaration order: action0 is 2131689904 while action_bar is
	 * 2131689566. One id can therefore never be derived from another by its position in this list.
	 */
	public static final int action_bar = 2131689566;
	public static final int action_bar_activity_content = 2131689472;
	public static final int action_bar_container = 2131689565;
	public static final int action_bar_root = 2131689561;
	public static final int action_bar_spinner = 2131689473;
	public static final int action_bar_subtitle = 2131689535;
	public static final int action_bar_title = 2131689534;
	public static final int action_context_bar = 2131689567;
	public static final int action_divider = 2131689908;
	public static final int action_menu_divider = 2131689474;
	public static final int action_menu_presenter = 2131689475;
	public static final int action_mode_bar = 2131689563;
	public static final int action_mode_bar_stub = 2131689562;
	public static final int action_mode_close_button = 2131689536;
	public static final int activity_chooser_view_content = 2131689537;
	public static final int alertTitle = 2131689549;
	public static final int always = 2131689526;
	public static final int beginning = 2131689524;
	public static final int bottom = 2131689500;
	public static final int buttonPanel = 2131689544;
	public static final int cancel_action = 2131689905;
	public static final int center = 2131689501;
	public static final int center_horizontal = 2131689502;
	public static final int center_vertical = 2131689503;
	public static final int checkbox = 2131689558;
	public static final int chronometer = 2131689910;
	public static final int clip_horizontal = 2131689515;
	public static final int clip_vertical = 2131689516;
	public static final int collapseActionView = 2131689527;
	public static final int contentPanel = 2131689550;
	public static final int custom = 2131689556;
	public static final int customPanel = 2131689555;
	public static final int decor_content_parent = 2131689564;
	public static final int default_activity_button = 2131689540;
	public static final int design_menu_item_action_area = 2131689858;
	/**
	 * Blank final with no initializer here. Java requires it to be assigned exactly once in the
	 * static block and rejects the class if that assignment is removed or repeated.
	 */
	public static final int design_menu_item_action_area_stub;
	/**
	 * Not a constant expression, so it cannot be a switch case label. It is read at run time, and
	 * that read first triggers this class's initialization.
	 */
	public static final int design_menu_item_text;
	public static final int design_navigation_view = 2131689855;
	public static final int disableHome = 2131689486;
	public static final int edit_query = 2131689568;
	public static final int end = 2131689504;
	public static final int end_padder = 2131689915;
	public static final int enterAlways = 2131689493;
	public static final int enterAlwaysCollapsed = 2131689494;
	public static final int exitUntilCollapsed = 2131689495;
	public static final int expand_activities_button = 2131689538;
	public static final int expanded_menu = 2131689557;
	public static final int fill = 2131689517;
	public static final int fill_horizontal = 2131689518;
	public static final int fill_vertical = 2131689505;
	public static final int fixed = 2131689531;
	public static final int home = 2131689476;
	public static final int homeAsUp = 2131689487;
	public static final int icon = 2131689542;
	public static final int ifRoom = 2131689528;
	public static final int image = 2131689539;
	public static final int info = 2131689914;
	public static final int item_touch_helper_previous_elevation = 2131689477;
	public static final int left = 2131689506;
	public static final int line1 = 2131689747;
	public static final int line3 = 2131689912;
	public static final int listMode = 2131689483;
	public static final int list_item = 2131689541;
	public static final int media_actions = 2131689907;
	public static final int middle = 2131689525;
	public static final int mini = 2131689519;
	public static final int multiply = 2131689510;
	public static final int navigation_header_container = 2131689854;
	public static final int never = 2131689529;
	public static final int none = 2131689488;
	public static final int normal = 2131689484;
	public static final int parallax = 2131689498;
	public static final int parentPanel = 2131689546;
	public static final int pin = 2131689499;
	public static final int progress_circular = 2131689478;
	public static final int progress_horizontal = 2131689479;
	public static final int radio = 2131689560;
	public static final int right = 2131689507;
	public static final int screen = 2131689511;
	public static final int scroll = 2131689496;
	public static final int scrollIndicatorDown = 2131689554;
	public static final int scrollIndicatorUp = 2131689551;
	public static final int scrollView = 2131689552;
	public static final int scrollable = 2131689532;
	public static final int search_badge = 2131689570;
	public static final int search_bar = 2131689569;
	public static final int search_button = 2131689571;
	public static final int search_close_btn = 2131689576;
	public static final int search_edit_frame = 2131689572;
	public static final int search_go_btn = 2131689578;
	public static final int search_mag_icon = 2131689573;
	public static final int search_plate = 2131689574;
	public static final int search_src_text = 2131689575;
	public static final int search_voice_btn = 2131689579;
	public static final int select_dialog_listview = 2131689580;
	public static final int shortcut = 2131689559;
	public static final int showCustom = 2131689489;
	public static final int showHome = 2131689490;
	public static final int showTitle = 2131689491;
	/**
	 * One of the five fields set in the static block, so code that uses it reads the current value
	 * rather than a compiled-in copy.
	 */
	public static final int snackbar_action;
	public static final int snackbar_text;
	public static final int snap = 2131689497;
	public static final int spacer = 2131689545;
	public static final int split_action_bar = 2131689480;
	public static final int src_atop = 2131689512;
	public static final int src_in = 2131689513;
	public static final int src_over = 2131689514;
	public static final int start = 2131689508;
	public static final int status_bar_latest_event_content = 2131689906;
	public static final int submit_area = 2131689577;
	public static final int tabMode = 2131689485;
	public static final int text = 2131689913;
	public static final int text2 = 2131689911;
	public static final int textSpacerNoButtons = 2131689553;
	public static final int time = 2131689909;
	public static final int title = 2131689543;
	public static final int title_template = 2131689548;
	public static final int top = 2131689509;
	public static final int topPanel = 2131689547;
	public static final int up = 2131689481;
	public static final int useLogo = 2131689492;
	/**
	 * Last of the blank finals; the static block is the only place it gets its value.
	 */
	public static final int view_offset_helper;
	public static final int withText = 2131689530;
	public static final int wrap_content = 2131689533;

	/**
	 * Runs once, when the class is first initialized, for example on the first read of one of the
	 * five fields it sets. Reading a field set from a literal does not trigger it, because those
	 * uses are compiled in.
	 */
	static
	{
		// The order of these assignments does not matter, because none of the values depends on
		// another.
		design_menu_item_action_area_stub = 2131689857;
		design_menu_item_text = 2131689856;
		snackbar_action = 2131689853;
		snackbar_text = 2131689852;
		view_offset_helper = 2131689482;
	}
}
