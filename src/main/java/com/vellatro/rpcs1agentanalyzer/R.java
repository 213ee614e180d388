package com.vellatro.rpcs1agentanalyzer;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int about = 2131689499;
        public static final int agent_configuration = 2131689500;
        public static final int agent_name = 2131689501;
        public static final int agent_name_hint = 2131689502;
        public static final int agent_name_required = 2131689503;
        public static final int agent_type = 2131689504;
        public static final int ambiguity_resolution = 2131689505;
        public static final int ambiguity_resolution_desc = 2131689506;
        public static final int analysis_report = 2131689507;
        public static final int analyze = 2131689508;
        public static final int analyzing = 2131689509;
        public static final int app_name = 2131689511;
        public static final int back = 2131689513;
        public static final int competitive_benchmark = 2131689533;
        public static final int conversational = 2131689534;
        public static final int cost_efficiency = 2131689535;
        public static final int create_first = 2131689536;
        public static final int creative = 2131689537;
        public static final int decision_making = 2131689538;
        public static final int detailed_analysis = 2131689541;
        public static final int error_occurred = 2131689545;
        public static final int export_report = 2131689546;
        public static final int failure_modes = 2131689550;
        public static final int filtering_threshold = 2131689551;
        public static final int filtering_threshold_desc = 2131689552;
        public static final int freeze = 2131689553;
        public static final int freeze_desc = 2131689554;
        public static final int frustration_reduction = 2131689555;
        public static final int get_started = 2131689556;
        public static final int high = 2131689558;
        public static final int loading = 2131689563;
        public static final int low = 2131689564;
        public static final int medium = 2131689660;
        public static final int mitigation = 2131689661;
        public static final int my_configurations = 2131689724;
        public static final int new_analysis = 2131689726;
        public static final int next = 2131689727;
        public static final int no_configurations = 2131689728;
        public static final int onboarding_desc_1 = 2131689730;
        public static final int onboarding_desc_2 = 2131689731;
        public static final int onboarding_desc_3 = 2131689732;
        public static final int onboarding_title_1 = 2131689733;
        public static final int onboarding_title_2 = 2131689734;
        public static final int onboarding_title_3 = 2131689735;
        public static final int optimization_score = 2131689736;
        public static final int oscillation = 2131689737;
        public static final int oscillation_desc = 2131689738;
        public static final int overload = 2131689739;
        public static final int overload_desc = 2131689740;
        public static final int privacy_policy = 2131689746;
        public static final int recommendations = 2131689749;
        public static final int research = 2131689750;
        public static final int reset = 2131689751;
        public static final int retry = 2131689752;
        public static final int risk_assessment = 2131689753;
        public static final int risk_level = 2131689754;
        public static final int select_agent_type = 2131689759;
        public static final int select_failure_mode = 2131689760;
        public static final int settings = 2131689762;
        public static final int share_report = 2131689763;
        public static final int signal_gain = 2131689766;
        public static final int signal_gain_desc = 2131689767;
        public static final int skip = 2131689768;
        public static final int support = 2131689773;
        public static final int task_oriented = 2131689776;
        public static final int temporal_integration = 2131689778;
        public static final int temporal_integration_desc = 2131689779;
        public static final int time_savings = 2131689780;
        public static final int update_elasticity = 2131689783;
        public static final int update_elasticity_desc = 2131689784;
        public static final int value_breakdown = 2131689785;
        public static final int very_low = 2131689786;
        public static final int visit_website = 2131689787;
        public static final int welcome_subtitle = 2131689788;
        public static final int welcome_title = 2131689789;

        private string() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int white = 2131034888;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131165331;
        public static final int ic_launcher_foreground = 2131165332;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int Theme_Rpcs1AgentAnalyzer_Splash = 2131755648;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
