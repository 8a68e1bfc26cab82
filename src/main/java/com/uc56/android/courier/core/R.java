package com.uc56.android.courier.core;

public final class R {

    public static final class anim {
        public static final int animlayout = 2130968595;
        public static final int cycle_7 = 2130968596;
        public static final int hyperspace_in = 2130968599;
        public static final int hyperspace_out = 2130968600;
        public static final int pageanim_fadein = 2130968605;
        public static final int pageanim_fadeout = 2130968606;
        public static final int pageanim_push_left_in = 2130968607;
        public static final int pageanim_push_left_out = 2130968608;
        public static final int pageanim_push_up_in = 2130968609;
        public static final int pageanim_push_up_out = 2130968610;
        public static final int pageanim_zoomin = 2130968611;
        public static final int pageanim_zoomout = 2130968612;
        public static final int push_left_in = 2130968615;
        public static final int push_left_out = 2130968616;
        public static final int push_up_in = 2130968617;
        public static final int push_up_out = 2130968618;
    }

    public static final class attr {
        public static final int activeColor = 2130771971;
        public static final int activeType = 2130771976;
        public static final int adapterViewBackground = 2130771977;
        public static final int border_color = 2130771970;
        public static final int border_width = 2130771969;
        public static final int centered = 2130771973;
        public static final int fadeOut = 2130771974;
        public static final int headerBackground = 2130771978;
        public static final int headerTextColor = 2130771979;
        public static final int inactiveColor = 2130771972;
        public static final int inactiveType = 2130771975;
        public static final int mode2 = 2130771980;
        public static final int sidebuffer = 2130771968;
    }

    public static final class color {
        public static final int none = 2131230720;
        public static final int pull_to_refresh_text_normal = 2131230721;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296267;
        public static final int activity_vertical_margin = 2131296268;
        public static final int margin = 2131296260;
        public static final int margin_b1 = 2131296261;
        public static final int margin_b2 = 2131296262;
        public static final int margin_b3 = 2131296263;
        public static final int margin_b4 = 2131296264;
        public static final int margin_b5 = 2131296265;
        public static final int margin_b6 = 2131296266;
        public static final int margin_s1 = 2131296259;
        public static final int margin_s2 = 2131296258;
        public static final int margin_s3 = 2131296257;
        public static final int margin_s4 = 2131296256;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837533;
        public static final int pull_down = 2130837658;
        public static final int pull_down_pressed = 2130837659;
        public static final int pulltorefresh_down_arrow = 2130837660;
        public static final int pulltorefresh_up_arrow = 2130837661;
    }

    public static final class id {
        public static final int both = 2131165191;
        public static final int fill = 2131165185;
        public static final int gridview = 2131165187;
        public static final int pullDownFromTop = 2131165189;
        public static final int pullUpFromBottom = 2131165190;
        public static final int pull_to_refresh_image = 2131165401;
        public static final int pull_to_refresh_progress = 2131165400;
        public static final int pull_to_refresh_text = 2131165399;
        public static final int selected_view = 2131165186;
        public static final int stroke = 2131165184;
        public static final int webview = 2131165188;
    }

    public static final class layout {
        public static final int main = 2130903090;
        public static final int view_pull_to_refresh_header = 2130903118;
    }

    public static final class raw {
        public static final int server;

        static {
            server = 2131034114;
        }
    }

    public static final class string {
        public static final int action_settings = 2131099702;
        public static final int app_name = 2131099701;
        public static final int hello = 2131099700;
        public static final int hello_world = 2131099703;
        public static final int last_update_time = 2131099699;
        public static final int network_unavailable;
        public static final int pull_to_refresh_pull_label = 2131099695;
        public static final int pull_to_refresh_refreshing_label = 2131099697;
        public static final int pull_to_refresh_release_label = 2131099696;
        public static final int pull_to_refresh_tap_label = 2131099698;
        public static final int server_not_reached;

        static {
            network_unavailable = 2131099718;
            server_not_reached = 2131099717;
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361793;
        public static final int AppTheme = 2131361794;
        public static final int input_dialog_style = 2131361792;
    }

    public static final class styleable {
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeType = 5;
        public static final int CircleFlowIndicator_centered = 2;
        public static final int CircleFlowIndicator_fadeOut = 3;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_inactiveType = 4;
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode2 = 3;
        public static final int ViewFlow_sidebuffer = 0;
        public static final int[] CircleFlowIndicator = {2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976};
        public static final int[] CircleImageView = {2130771969, 2130771970};
        public static final int[] PullToRefresh = {2130771977, 2130771978, 2130771979, 2130771980};
        public static final int[] ViewFlow = {2130771968};
    }
}
