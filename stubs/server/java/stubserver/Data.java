// Stands in for the app's back-end database: the shapes of the seed file (data/seed.json) and the
// state the server stand-in keeps in memory while it runs.
package stubserver;

import java.util.*;

class Data {
    Release release;
    List<Crm> crm = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Level> levels = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    Map<String, Paper> papers = new HashMap<>();
    List<Step> operateSteps = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<String> hornList = new ArrayList<>();
    List<String> recent = new ArrayList<>(); // latest exchanges, shown before the tips (not in the seed)
    List<Banner> banners = new ArrayList<>();
    Activity activity;
    SignRule sign;
    DrawRule draw;
    List<Prize> prizes = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();
    List<Facet> rooms = new ArrayList<>(), styles = new ArrayList<>(), sorts = new ArrayList<>();
    List<Work> works = new ArrayList<>();

    static class Release { String version, actualversion, updatetips, apk; List<String> detailArray; }

    static class Crm { String account, password, phone, name, store; }

    static class User {
        String id, phone, password, realName = "", sex = "", birthday = "", address = "", districtId = "",
                store = "", headImg = "", crm = "";
        boolean bound;
        int totalDiamonds, payDiamonds, experience;
        int[] power = new int[3], expGain = new int[3];
        int maxUnlocked = 1;
        Map<Integer, Integer> smallUnlocked = new HashMap<>();
        Set<Integer> challenged = new HashSet<>(), collected = new HashSet<>();
        Set<String> passed = new HashSet<>(), signed = new HashSet<>(), rewardedWeeks = new HashSet<>();
        List<Message> messages = new ArrayList<>();
        int unread, shares;
        boolean profileRewarded;
        List<Address> addresses = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Prize> draws = new ArrayList<>();

        int diamonds() { return totalDiamonds - payDiamonds; }
    }

    static class Message { String conten; long timeStamp; Message(String c, long t) { conten = c; timeStamp = t; } }

    static class Address { String id, userName, phone, address, city, districtId, status; }

    static class Order { String name; int price; long timeStamp; }

    static class Level { int level, start; String grade; }

    static class Course { int id; String name; List<Small> smalls = new ArrayList<>(); }

    static class Small { int id; String name, type, video; }

    static class Step {
        int courseType, isFirst, coordinateType;
        String audio = "", original = "", operation = "";
        List<Map<String, String>> option = new ArrayList<>();
    }

    static class Paper { int time, pass, diamond, experience; List<Question> questions; }

    static class Question { int id; String title; List<Option> options; }

    static class Option { int id; String title; boolean right; }

    /** A paper handed to one user: what it was for, and the stored result once submitted. */
    static class Issued {
        String id, kind; // "exam" (small course), "challenge" (big course) or "operate"
        User user; int courseId; Paper paper; Map<String, Object> result;
    }

    static class Goods { int id, price, stock; String name, image, depict; List<Map<String, String>> detail; }

    static class Banner { String operateImage, url; int type; }

    static class Activity { int type, isShow; String image, url; }

    static class SignRule { int rewardDays, weekReward; int[] dayDiamonds; }

    static class DrawRule { int daily; int[][] table; }

    static class Prize { String name, time, cathectic, multiple; }

    static class Topic { int id; String title, image, decribe, body; }

    static class Facet { int id; String name; }

    static class Work {
        int id, room, style; long time;
        String title, detail = "", tips = "", authorId, vr = "";
        List<String> images = new ArrayList<>(), likes = new ArrayList<>();
    }
}
