/*
 * Holds int view ids, including the ones PolicyAdapter uses to find the views in each row. Most
 * fields are literal constants. Ten are blank finals that get their values from R.id in the static
 * block, so those values come from the app's generated resource class when ViewIds is loaded.
 */
package app.policy;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;

public final class ViewIds {
    /**
     * This is a blank final, so Java requires the static block below to assign it exactly once,
     * here from R.id.acceptButton. Removing that assignment, or adding a second one, is a compile
     * error.
     */
    public static final int acceptButton;

    public static final int acceptTextView;

    /**
     * Literal int fields like this one are compile-time constants, so javac copies the value into
     * every class that reads it; after changing one, recompile those readers as well. These fields
     * are not read from R, so each keeps its written value whatever ids the resource build
     * assigns.
     */
    public static final int action_bar = 2131296313;

    public static final int action_bar_activity_content = 2131296314;

    public static final int action_bar_container = 2131296315;

    public static final int action_bar_root = 2131296316;

    public static final int action_bar_spinner = 2131296317;

    public static final int action_bar_subtitle = 2131296318;

    public static final int action_bar_title = 2131296319;

    public static final int action_container = 2131296320;

    public static final int action_context_bar = 2131296321;

    public static final int action_divider = 2131296323;

    public static final int action_image = 2131296324;

    public static final int action_menu_divider = 2131296326;

    public static final int action_menu_presenter = 2131296327;

    public static final int action_mode_bar = 2131296328;

    public static final int action_mode_bar_stub = 2131296329;

    public static final int action_mode_close_button = 2131296330;

    public static final int action_text = 2131296333;

    public static final int actions = 2131296334;

    public static final int activity_chooser_view_content = 2131296335;

    public static final int add = 2131296344;

    public static final int alertTitle = 2131296347;

    public static final int async = 2131296362;

    public static final int blocking = 2131296371;

    /**
     * Read by PolicyAdapter.onBindViewHolder to find each row's body TextView inside the inflated
     * item layout. Its value is set from R.id.bodyTextView in the static block.
     */
    public static final int bodyTextView;

    public static final int bottomContainer = 2131296375;

    public static final int buttonPanel = 2131296385;

    /**
     * Like the other blank finals here, this is not a compile-time constant. It therefore cannot
     * serve as a switch case label, while the literal fields can.
     */
    public static final int cancelButton;

    public static final int cancelTextView;

    public static final int checkbox = 2131296403;

    public static final int chronometer = 2131296405;

    public static final int container;

    public static final int contentPanel = 2131296413;

    public static final int custom = 2131296423;

    public static final int customPanel = 2131296424;

    public static final int decor_content_parent = 2131296425;

    public static final int default_activity_button = 2131296426;

    public static final int edit_query = 2131296443;

    public static final int expand_activities_button = 2131296450;

    public static final int expanded_menu = 2131296451;

    public static final int forever = 2131296460;

    public static final int home = 2131296479;

    public static final int icon = 2131296482;

    public static final int icon_group = 2131296483;

    public static final int image = 2131296485;

    public static final int info = 2131296490;

    public static final int italic = 2131296493;

    public static final int item_touch_helper_previous_elevation = 2131296495;

    public static final int line1 = 2131296504;

    public static final int line3 = 2131296505;

    public static final int listMode = 2131296507;

    public static final int list_item = 2131296508;

    public static final int message = 2131296518;

    public static final int multiply = 2131296525;

    public static final int none = 2131296552;

    public static final int normal = 2131296553;

    public static final int notification_background = 2131296554;

    public static final int notification_main_column = 2131296555;

    public static final int notification_main_column_container = 2131296556;

    /**
     * Read twice per bind by PolicyAdapter: once to set the one-based number text and once to set
     * its color. Its value is set from R.id.numberTextView.
     */
    public static final int numberTextView;

    public static final int parentPanel = 2131296565;

    public static final int policiesRecyclerView;

    public static final int progress_circular = 2131296583;

    public static final int progress_horizontal = 2131296584;

    public static final int radio = 2131296585;

    public static final int right_icon = 2131296591;

    public static final int right_side = 2131296592;

    public static final int screen = 2131296599;

    public static final int scrollIndicatorDown = 2131296603;

    public static final int scrollIndicatorUp = 2131296604;

    public static final int scrollView = 2131296605;

    public static final int search_badge = 2131296607;

    public static final int search_bar = 2131296608;

    public static final int search_button = 2131296609;

    public static final int search_close_btn = 2131296610;

    public static final int search_edit_frame = 2131296611;

    public static final int search_go_btn = 2131296612;

    public static final int search_mag_icon = 2131296613;

    public static final int search_plate = 2131296614;

    public static final int search_src_text = 2131296615;

    public static final int search_voice_btn = 2131296616;

    public static final int select_dialog_listview = 2131296620;

    public static final int shortcut = 2131296623;

    public static final int spacer = 2131296635;

    public static final int split_action_bar = 2131296637;

    public static final int src_atop = 2131296641;

    public static final int src_in = 2131296642;

    public static final int src_over = 2131296643;

    public static final int submenuarrow = 2131296656;

    public static final int submit_area = 2131296657;

    public static final int tabMode = 2131296662;

    public static final int termsOfServiceSubtitleTextView;

    public static final int termsOfServiceTitle;

    public static final int text = 2131296673;

    public static final int text2 = 2131296674;

    public static final int textSpacerNoButtons = 2131296675;

    public static final int textSpacerNoTitle = 2131296676;

    public static final int time = 2131296695;

    public static final int title = 2131296696;

    public static final int titleDividerNoCustom = 2131296697;

    public static final int title_template = 2131296698;

    public static final int topPanel = 2131296703;

    public static final int uniform = 2131296716;

    public static final int up = 2131296718;

    /**
     * The fields are listed alphabetically, with the blank finals placed among the literal ones. A
     * new id may go anywhere, but a new blank final also needs an assignment in the static block.
     */
    public static final int wrap_content = 2131296728;

    static {
        // The JVM runs this block once, when ViewIds is first initialized and before any of its
        // fields can be read. Readers therefore see the R.id values rather than the default zero.
        acceptButton = R.id.acceptButton;

        acceptTextView = R.id.acceptTextView;

        bodyTextView = R.id.bodyTextView;

        cancelButton = R.id.cancelButton;

        cancelTextView = R.id.cancelTextView;

        container = R.id.container;

        numberTextView = R.id.numberTextView;

        policiesRecyclerView = R.id.policiesRecyclerView;

        termsOfServiceSubtitleTextView = R.id.termsOfServiceSubtitleTextView;

        // None of these assignments depends on another, so their order does not matter. Each of
        // the ten blank finals must appear here exactly once.
        termsOfServiceTitle = R.id.termsOfServiceTitle;
    }
}
