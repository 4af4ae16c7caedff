package com.garveVio.BikeTrackerFree;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int go_pro_button=0x7f020001;
        public static final int gradient_bg=0x7f020002;
        public static final int gradient_bg_hover=0x7f020003;
        public static final int graphbutton=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int icon_114x114=0x7f020007;
        public static final int list_selector=0x7f020008;
        public static final int mainstatsscreenbackground=0x7f020009;
        public static final int mapbutton=0x7f02000a;
        public static final int pause=0x7f02000b;
        public static final int pausebutton=0x7f02000c;
        public static final int play=0x7f02000d;
        public static final int playbutton=0x7f02000e;
        public static final int promo_screen=0x7f02000f;
        public static final int realtimespeed=0x7f020010;
        public static final int recordbutton=0x7f020011;
        public static final int redstopbutton=0x7f020012;
        public static final int settingsbackground=0x7f020013;
        public static final int settingsbutton=0x7f020014;
        public static final int splashscreen=0x7f020015;
        public static final int splashscreencopy=0x7f020016;
        public static final int statsbutton=0x7f020017;
        public static final int statsbutton2=0x7f020018;
        public static final int statsscreen=0x7f020019;
    }
    public static final class layout {
        public static final int list_row=0x7f030000;
        public static final int main=0x7f030001;
        public static final int promo=0x7f030002;
        public static final int record=0x7f030003;
        public static final int settings=0x7f030004;
        public static final int showstats=0x7f030005;
        public static final int stats=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class id {
        public static final int altLabel=0x7f05001f;
        public static final int altValue=0x7f050022;
        public static final int altitudeUnits=0x7f050024;
        public static final int avgSpeed=0x7f05001c;
        public static final int avgSpeedLabel=0x7f050034;
        public static final int avgSpeedUnits=0x7f05003a;
        public static final int avgSpeedValue=0x7f050037;
        public static final int banner=0x7f05000f;
        public static final int distLabel=0x7f05001e;
        public static final int distValue=0x7f050021;
        public static final int distance=0x7f050005;
        public static final int distanceLabel=0x7f05003b;
        public static final int distanceUnits=0x7f050023;
        public static final int distanceValue=0x7f05003e;
        public static final int go_pro_button=0x7f05000a;
        public static final int graphButton=0x7f05002e;
        public static final int mainLayout=0x7f050015;
        public static final int mainView=0x7f050006;
        public static final int mapButton=0x7f050012;
        public static final int mapLayout=0x7f050013;
        public static final int mapview=0x7f050014;
        public static final int maxAltLabel=0x7f05003c;
        public static final int maxAltUnits=0x7f050041;
        public static final int maxAltValue=0x7f05003f;
        public static final int maxSpeed=0x7f05001b;
        public static final int maxSpeedLabel=0x7f050033;
        public static final int maxSpeedUnits=0x7f050039;
        public static final int maxSpeedValue=0x7f050036;
        public static final int metricButton=0x7f050028;
        public static final int mileButton=0x7f05002c;
        public static final int minutesButton=0x7f05002d;
        public static final int mylist=0x7f050042;
        public static final int offButton=0x7f05002b;
        public static final int onButton=0x7f05002a;
        public static final int paceLabel=0x7f05002f;
        public static final int paceUnits=0x7f050032;
        public static final int paceValue=0x7f050030;
        public static final int pauseButton=0x7f050019;
        public static final int playButton=0x7f05001a;
        public static final int record=0x7f050007;
        public static final int recordView=0x7f05000c;
        public static final int settings=0x7f050009;
        public static final int speedLabel=0x7f050018;
        public static final int speedUnits=0x7f050025;
        public static final int speedValue=0x7f050017;
        public static final int standardButton=0x7f050027;
        public static final int stats=0x7f050008;
        public static final int statsButton=0x7f050011;
        public static final int store_button=0x7f05000b;
        public static final int tableLayout1=0x7f050000;
        public static final int tableLayout2=0x7f050026;
        public static final int tableLayout3=0x7f05000d;
        public static final int tableRow1=0x7f05001d;
        public static final int tableRow2=0x7f050020;
        public static final int tableRow3=0x7f050010;
        public static final int tableRow4=0x7f050001;
        public static final int tableRow5=0x7f050035;
        public static final int tableRow6=0x7f050038;
        public static final int tableRow7=0x7f05000e;
        public static final int tableRow8=0x7f05003d;
        public static final int tableRow9=0x7f050040;
        public static final int timeLabel=0x7f050003;
        public static final int timeLabel2=0x7f050029;
        public static final int timeUnits=0x7f050031;
        public static final int timeValue=0x7f050016;
        public static final int timestamp=0x7f050002;
        public static final int topSpeed=0x7f050004;
    }
}
