/*
 * Names int identifiers in two ways. Some fields hold literal numbers, which rise in declaration
 * order from 2131230766 to 2131231679. The others copy the value of the field with the same name
 * in R.id. A copied field is a compile-time constant only if the R.id field it reads is one;
 * otherwise it is read from this class at run time, like the five blank finals that the static
 * block at the end fills in. There is no mutable state and no method.
 */
package app.keyboard;

import app.keyboard.R;

/**
 * The class is final and holds only static fields, so it serves as a namespace. None of its fields
 * can be reassigned after initialization.
 */
public final class IdRes {
    public static final int action_bar = 2131230766;
    /**
     * This field takes whatever value R.id.action_bar_activity_content holds. If R gets new
     * numbers, this field follows them once this class is recompiled against R. Its literal
     * neighbours keep their values until someone edits them.
     */
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = 2131230768;
    public static final int action_bar_root = 2131230769;
    public static final int action_bar_spinner = 2131230770;
    public static final int action_bar_subtitle = 2131230771;
    public static final int action_bar_title = 2131230772;
    public static final int action_container = 2131230773;
    public static final int action_context_bar = 2131230774;
    public static final int action_divider = 2131230775;
    public static final int action_image = 2131230776;
    public static final int action_menu_divider = 2131230777;
    public static final int action_menu_presenter = 2131230778;
    public static final int action_mode_bar = 2131230779;
    public static final int action_mode_bar_stub = 2131230780;
    public static final int action_mode_close_button = 2131230781;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = 2131230784;
    public static final int add = R.id.add;
    public static final int alertTitle = R.id.alertTitle;
    /**
     * This is a literal among R.id copies. Both kinds are plain ints and can be mixed freely, but
     * only the literals are sure to work as switch case labels.
     */
    public static final int async = 2131230838;
    public static final int blocking = R.id.blocking;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int contentPanel = R.id.contentPanel;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    /**
     * This is a blank final with no initializer, so it is not a constant expression even if
     * R.id.custominputview is one. The static block must assign it exactly once.
     */
    public static final int custominputview;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int edit_query = R.id.edit_query;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = 2131231060;
    public static final int forever = R.id.forever;
    public static final int home = 2131231130;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int image = R.id.image;
    public static final int info = 2131231174;
    public static final int inputpasswordview = R.id.inputpasswordview;
    public static final int italic = 2131231181;
    /**
     * This field and the two below it are also blank finals. The static block sets each one from
     * its R.id counterpart.
     */
    public static final int keyboard_view;
    public static final int keyboard_view_abc_sym;
    public static final int keyboardview;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int message = R.id.message;
    public static final int multiply = R.id.multiply;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = 2131231396;
    public static final int notification_main_column = 2131231397;
    public static final int notification_main_column_container = 2131231398;
    public static final int parentPanel = R.id.parentPanel;
    /**
     * This field is assigned from R.id.passwordinputview at class initialization. By contrast,
     * inputpasswordview above copies R.id.inputpasswordview in its declaration.
     */
    public static final int passwordinputview;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    public static final int right_icon = 2131231538;
    public static final int right_side = 2131231541;
    public static final int rootview = R.id.rootview;
    public static final int screen = R.id.screen;
    public static final int scrollIndicatorDown = 2131231597;
    public static final int scrollIndicatorUp = 2131231598;
    public static final int scrollView = 2131231599;
    public static final int search_badge = 2131231600;
    public static final int search_bar = 2131231601;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int shortcut = R.id.shortcut;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    /**
     * At 2131231679, this is the highest literal value. The copied fields around it follow no such
     * order, because their numbers come from R.id.
     */
    public static final int text = 2131231679;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int topPanel = R.id.topPanel;
    public static final int uniform = R.id.uniform;
    public static final int up = R.id.up;
    public static final int wrap_content = R.id.wrap_content;

    // Assigned here so these values are not inlined as compile-time constants
    static {
        // The block runs once, at class initialization, and stores each R.id value it reads.
        // Outside code that reads any of these five fields triggers this block first, so it never
        // sees the default 0. Each field must be assigned here exactly once for the class to
        // compile.
        custominputview = R.id.custominputview;
        keyboard_view = R.id.keyboard_view;
        keyboard_view_abc_sym = R.id.keyboard_view_abc_sym;
        keyboardview = R.id.keyboardview;
        passwordinputview = R.id.passwordinputview;
    }

}
