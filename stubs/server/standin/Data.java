// Stand-in for the app's backend (see BackendStandIn): the records it keeps in memory. State is both
// the shape of the seed file standin/seed.json and the live state; the lists the seed leaves out
// (orders, comments, ...) start empty and fill from the app's requests. Fields are public so that
// tests can read them; tests should not change them.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Data {

	/** An account. type 0 user, 1 doctor, 3 technician; money in cents; areas = 3 zip codes, "" when free. */
	public static class User {
		public int id, type, state, integration, balances, frozen, withdrawed;
		public float rating;
		public String account = "", passwd = "", secretKey = "", nickname = "", realName = "", title = "",
				portrait = "", bgimg = "", sign = "", email = "", gender = "", constellation = "", addStr = "",
				mobile = "", birth = "", qq = "", remark = "", graduateFrom = "", achievment = "", concept = "",
				introduction = "", storeAddress = "", idCardNum = "", idCardPicUrl = "", licenseNum = "",
				licensePicUrl = "", dateCreated = "", lastUpdated = "";
		public List<String> areas = new ArrayList<String>(List.of("", "", ""));
		public List<Integer> serviceCategoryList = new ArrayList<Integer>();
	}

	/** A news article; type is its channel, category its tag. */
	public static class Article {
		public int id, authorId, browse;
		public String title = "", icon = "", type = "", category = "", content = "", dateCreated = "";
	}

	public static class Video {
		public int id, authorId, browse;
		public String title = "", icon = "", category = "", description = "", vedioUrl = "", dateCreated = "";
	}

	/** A beauty-zone post. */
	public static class Post {
		public int id, writerId;
		public String title = "", content = "", dateCreated = "";
		public List<Media> medias = new ArrayList<Media>();
	}

	/** type 0 image, 1 video. */
	public static class Media {
		public int id, type;
		public String url = "", dateCreated = "", lastUpdated = "";
	}

	/** kind 0 on an article, 1 on a video, 2 on a post; replyto 0 = a top comment. */
	public static class Comment {
		public int id, kind, target, replyto, writerId, replytoWriterId;
		public String content = "", dateCreated = "";
	}

	/** kind 0 article, 1 video. */
	public static class Fav {
		public int id, kind, target, userId;
	}

	/** An event; state 0 open, 1 full, 2 ended. */
	public static class Event {
		public int id, count, state;
		public String title = "", poster = "", content = "", dateCreated = "";
	}

	public static class Category {
		public int id;
		public String serviceName = "", dateCreated = "", lastUpdated = "";
	}

	/** A service item; priority 0 banner, 1 side picture. */
	public static class Item {
		public int id, price, priority, categoryId;
		public boolean isPopularized;
		public String title = "", itemName = "", icon = "", banner = "", description = "", dateCreated = "";
		public List<Discount> discounts = new ArrayList<Discount>();
	}

	/** A price factor; a repeatable one can be applied reppeatTimes more times by bargaining. */
	public static class Discount {
		public int id, operater, priority, reppeatTimes, type;
		public float coefficient = 1;
		public boolean repeatable;
		public String description = "", discountDetail = "";
	}

	/** status as in the team contract: 0 submitted ... 10 refunding. */
	public static class Order {
		public int id, customerId, technicianId, status, rating, totalPrice, payType;
		public boolean isHomeService, paid;
		public String orderNum = "", orderTime = "", dateCreated = "", customerMobile = "", customerAddr = "",
				customerName = "", zipcode = "", remark = "", reason = "", assessment = "", assessmentPic1 = "",
				assessmentPic2 = "", assessmentPic3 = "", reply = "";
		public List<Integer> itemIds = new ArrayList<Integer>();
		public Map<String, Integer> discountRepeats = new HashMap<String, Integer>();
	}

	/** A technician's account line: type 0 income, 1 withdrawal; status 0 frozen, 1 done. */
	public static class Bill {
		public int userId, currunce, status, type;
		public String dateCreated = "", orderNum = "", remark = "";
	}

	/** type 0 follow, 1 comment, 4 order change (2 and 3, news, are made when listed). */
	public static class Msg {
		public int id, type, to, from, articleId, videoId;
		public boolean delivered;
		public String content = "", commentContent = "", dateCreated = "";
	}

	public static class State {
		public List<User> users = new ArrayList<User>();
		public List<Category> categories = new ArrayList<Category>();
		public List<Item> items = new ArrayList<Item>();
		public List<String> newsChannels = new ArrayList<String>(), videoCategories = new ArrayList<String>(),
				guideImages = new ArrayList<String>();
		public List<Article> articles = new ArrayList<Article>();
		public List<Video> videos = new ArrayList<Video>();
		public List<JsonObject> newsBanners = new ArrayList<JsonObject>(), videoBanners = new ArrayList<JsonObject>();
		public List<Event> events = new ArrayList<Event>();
		public JsonObject version = new JsonObject();
		// made by requests
		public List<Order> orders = new ArrayList<Order>();
		public List<Comment> comments = new ArrayList<Comment>();
		public List<Fav> favourites = new ArrayList<Fav>();
		/** {follower id, followed id} */
		public List<int[]> follows = new ArrayList<int[]>();
		/** "a:articleId:userId", "v:videoId:userId", "z:postId:userId" */
		public Set<String> likes = new HashSet<String>();
		public List<Post> posts = new ArrayList<Post>();
		/** the request's parameters: event sign-ups, complaints, doctor/technician applications */
		public List<Map<String, String>> applications = new ArrayList<Map<String, String>>(),
				complaints = new ArrayList<Map<String, String>>(), submissions = new ArrayList<Map<String, String>>();
		/** newest first */
		public List<Bill> bills = new ArrayList<Bill>();
		public List<Msg> messages = new ArrayList<Msg>();
		/** mobile -> the last SMS code sent */
		public Map<String, String> smsCodes = new HashMap<String, String>();
		public Map<String, byte[]> files = new HashMap<String, byte[]>();
		public Set<String> uploadSigns = new HashSet<String>();
		/** user id -> {highest article id, highest video id} already handed out as news messages */
		public Map<Integer, int[]> newsSeen = new HashMap<Integer, int[]>();
		public int nextId = 1000;
	}
}
