package org.brickred.customui;

/** Automatically generated file. DO NOT MODIFY */

public final class R 
{
	private R() 
	{
		
	}

	public static final class style 
	{
		private style() 
		{
			
		}
		
		public static final int CustomDialog = 2131755185;
	}

	public static final class string 
	{
		private string() 
		{
			
		}
		
		public static final int career = 2131689630;
		public static final int loading = 2131690001;
		public static final int loadphoto = 2131690003;
		public static final int photoalbums = 2131690205;
		public static final int contacts = 2131689739;
		public static final int feeds = 2131689858;
		public static final int LoadImage = 2131689488;
		public static final int Imageuploaded = 2131689487;
		public static final int Imagenotuploaded = 2131689486;
		public static final int messagenotposted = 2131690037;
		public static final int messageposted = 2131690038;
		public static final int EnterMessage = 2131689480;
		public static final int ShareUpdate = 2131689511;
		public static final int ShareImage = 2131689510;
		public static final int signin = 2131690364;
		public static final int signout = 2131690365;
		public static final int Education = 2131689478;
		public static final int Recommendation = 2131689498;
		public static final int SelectOptions = 2131689508;
		public static final int Update = 2131689523;
		public static final int app_name = 2131689594;
		public static final int app_name_social = 2131689595;
		public static final int close = 2131689663;
		public static final int connected = 2131689731;
		public static final int connected2 = 2131689732;
		public static final int goonsocial = 2131689963;
		public static final int logintosocialforpostbig = 2131690013;
		public static final int notepad = 2131690114;
		public static final int profile = 2131690237;
		public static final int userprofile = 2131690476;
	}
	
	public static final class drawable 
	{
		private drawable() 
		{
			
		}
		
		public static final int facebook = 2131231008;
		public static final int twitter = 2131231548;
		public static final int googleplus = 2131231029;
		public static final int linkedin = 2131231220;
		public static final int career = 2131230913;
		public static final int instagram = 2131231209;
		public static final int mms = 2131231273;
		public static final int contacts = 2131230973;
		public static final int email = 2131230998;
		public static final int yahoo = 2131231573;
		public static final int google = 2131231025;
		public static final int yammer = 2131231574;
		public static final int foursquare = 2131231020;
		public static final int salesforce = 2131231396;
		public static final int flickr = 2131231014;
		public static final int image = 2131231207;
		public static final int myspace = 2131231286;
		public static final int albums = 2131230864;
		public static final int profile = 2131231371;
		public static final int runkeeper = 2131231393;
		public static final int feeds = 2131231010;
		public static final int back = 2131230873;
		public static final int bar_gradient = 2131230888;
		public static final int black_background_gradient = 2131230890;
		public static final int blank_profile = 2131230891;
		public static final int blue_gradient = 2131230898;
		public static final int close = 2131230933;
		public static final int ic_launcher = 2131231107;
		public static final int layout_gradient = 2131231218;
		public static final int list_gradient = 2131231223;
		public static final int minus = 2131231272;
		public static final int notepad = 2131231306;
		public static final int plus = 2131231356;
		public static final int share = 2131231525;
	}	
	
	public static final class array 
	{
		private array() 
		{
			
		}
		
		public static final int drawable_array = 2130903060;
		public static final int facebook_array = 2130903061;
		public static final int twitter_array = 2130903077;
		public static final int googleplus_array = 2130903066;
		public static final int linkedin_array = 2130903070;
		public static final int instagram_array = 2130903067;
		public static final int flickr_array = 2130903062;
		public static final int yammer_array = 2130903081;
		public static final int myspace_array = 2130903071;
		public static final int runkeeper_array = 2130903075;

		public static final int foursquare_array = 2130903063;
		public static final int google_array = 2130903065;
		public static final int yahoo_array = 2130903080;
		public static final int salesforce_array = 2130903076;
	}

	public static final class id
	{
		private id() 
		{
			
		}
		
		public static final int profile = 2131296907;		
		public static final int update = 2131297087;		
		public static final int frame = 2131296700;		
		public static final int career = 2131296505;
		public static final int signstatus = 2131296996;
		public static final int topbar = 2131297076;
		public static final int editTxt = 2131296598;
		public static final int provider = 2131296913;
		public static final int listview = 2131296787;
		public static final int textview = 2131297059;
		public static final int picture = 2131296887;
		public static final int photocount = 2131296886;
		public static final int albumname = 2131296442;
		public static final int login = 2131296793;
		public static final int fMsg = 2131296619;
		public static final int fDate = 2131296618;
		public static final int fName = 2131296620;
		public static final int imgView = 2131296729;
		public static final int contact = 2131296555;
		public static final int recommender = 2131296923;
		public static final int providerText = 2131296914;
		public static final int feedTitle = 2131296622;
		public static final int cName = 2131296499;
		public static final int cImage = 2131296498;
		public static final int cEmail = 2131296497;
		public static final int view01 = 2131297103;
		public static final int dataSection = 2131296566;
		public static final int name = 2131296838;
		public static final int feedList = 2131296621;
		public static final int coveralbum = 2131296561;
		public static final int recommenderText = 2131296924;
		public static final int eduSchool = 2131296602;
		public static final int eduDegree = 2131296601;
		public static final int eduStudy = 2131296603;
		public static final int email = 2131296604;
		public static final int displayName = 2131296592;
		public static final int industry = 2131296730;
		public static final int header = 2131296714;
		public static final int photoThumbnail = 2131296885;
		public static final int country = 2131296560;
		public static final int headline = 2131296715;
		public static final int gender = 2131296703;
		public static final int language = 2131296738;
        public static final int careerLayout = 2131296506;
        public static final int location = 2131296792;
        public static final int btnCareer = 2131296492; 
        public static final int btnRecommendation = 2131296494;
        public static final int btnEducation = 2131296493;
        public static final int albumTitle = 2131296441;
        public static final int pictureTitle = 2131296888;
        public static final int companyName = 2131296552;
        public static final int contactList = 2131296556;
        public static final int dialogTitle = 2131296582;
        public static final int loadImage = 2131296791;
        public static final int recommenderType = 2131296925;
        public static final int title = 2131297066;
	}
	
	public static final class layout 
	{
		private layout() 
		{
			
		}
		
		public static final int main = 2131492963;		
		public static final int header = 2131492959;
		public static final int providers_list = 2131493000;
		public static final int career = 2131492937;
		public static final int contact_list = 2131492946;
		public static final int contact = 2131492945;
		public static final int profile = 2131492996;
		public static final int provider_options = 2131492999;
		public static final int recommend = 2131493001;
		public static final int feed = 2131492956;
		public static final int feed_list = 2131492957;
		public static final int albumitem = 2131492926;
		public static final int photoitem = 2131492990;
		public static final int position = 2131492995;
		public static final int home_grid = 2131492960;
        public static final int education = 2131492955;
        public static final int dialog = 2131492952;
	}



}
