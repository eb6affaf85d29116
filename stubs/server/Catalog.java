// Stand-in for the FF Talk backend's content tables (AI friends, scenes, chat categories, writing templates, draw styles, products).
package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Catalog {

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** URL of a picture the server renders from the text (see Pictures.render) */
    static String picture(String base, String text, int width, int height) {
        return base + "render/" + URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20") + ".png?w=" + width + "&h=" + height;
    }

    // ---- AI chat categories: id, title, kind of answer (see StandInAi.reply), introduction, first talk, demo questions
    static final Object[][] CHAT_CATEGORIES = {
            {1, "小智助手", "chat", "陪你用中英文聊天", "Hi! I'm your assistant. Ask me anything in English or Chinese.", "What can I do this weekend?", "我想练习英语口语"},
            {2, "翻译助手", "translate", "中英互译", "Send me English or Chinese and I will translate it.", "I like reading books", "我喜欢学习英语"},
            {3, "语法老师", "grammar", "检查英语句子的语法并打分", "Send me an English sentence and I will check its grammar.", "i like play football", "She go to school every day"},
            {4, "单词老师", "words", "解释句子里每个英文单词的意思", "Send me English words or a sentence and I will explain each word.", "beautiful weather", "happy new year"},
    };

    static List<Object> chatCategories(String base, Map<Integer, Integer> historyCounts) {
        List<Object> list = new ArrayList<>();
        for (Object[] c : CHAT_CATEGORIES) {
            list.add(chatCategory(base, c, historyCounts.getOrDefault((Integer) c[0], 0)));
        }
        return list;
    }

    /** history_chat_count: past it the app sends only the last 4 answers of a conversation as context, so it is never below 4 */
    static Map<String, Object> chatCategory(String base, Object[] c, int historyCount) {
        return obj("id", c[0], "title", c[1], "logo", picture(base, (String) c[1], 120, 120), "introduction", c[3],
                "prompt", "你是" + c[1] + "，" + c[3] + "。", "first_talk", c[4],
                "demo_questions", Arrays.asList(c[5], c[6]), "history_chat_count", Math.max(4, historyCount));
    }

    static Object[] chatCategory(int id) {
        for (Object[] c : CHAT_CATEGORIES) {
            if ((Integer) c[0] == id) return c;
        }
        return null;
    }

    // ---- AI writing templates: id, group, title, introduction, prompt with 【field】 slots, input configs {name, type, limit, default, choices...}
    static final Object[][] WRITE_TEMPLATES = {
            {101, "学习", "英语作文", "按题目写一篇英语短文", "请以【题目】为题，写一篇【字数】词左右的英语作文，语气【语气】。",
                    new Object[][]{{"题目", "输入框", 50, "My Hometown"}, {"字数", "输入框", 5, "120"}, {"语气", "单选题", 0, "正式", "正式", "轻松"}}},
            {102, "工作", "英文邮件", "写一封英文邮件", "给【收件人】写一封英文邮件，主题是【主题】。",
                    new Object[][]{{"收件人", "输入框", 20, "Tom"}, {"主题", "输入框", 50, "the meeting next Monday"}}},
            {103, "学习", "单词造句", "用一个英文单词造句", "用单词【单词】造【数量】个英文句子。",
                    new Object[][]{{"单词", "输入框", 20, "happy"}, {"数量", "单选题", 0, "3", "1", "3", "5"}}},
    };

    static Object[] writeTemplate(int id) {
        for (Object[] t : WRITE_TEMPLATES) {
            if ((Integer) t[0] == id) return t;
        }
        return null;
    }

    static List<Object> writeGroups(String base) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Object[] t : WRITE_TEMPLATES) {
            List<Object> configs = new ArrayList<>();
            Object[][] inputs = (Object[][]) t[5];
            for (int i = 0; i < inputs.length; i++) {
                Object[] in = inputs[i];
                List<Object> choices = new ArrayList<>(Arrays.asList(in).subList(4, in.length));
                configs.add(obj("config_name", in[0], "config_type", in[1], "config_input_num_limit", in[2], "config_default_value", in[3],
                        "config_choices", choices, "config_input_notice", "请输入" + in[0], "config_must_be_set", true, "position", i));
            }
            groups.computeIfAbsent((String) t[1], k -> new ArrayList<>()).add(obj("id", t[0], "title", t[2], "introduction", t[3],
                    "logo", picture(base, (String) t[2], 120, 120), "background_url", picture(base, (String) t[2], 720, 320),
                    "notice", "填写后点击生成，" + t[3] + "。", "notice_demo_name", "查看示例", "prompt", t[4], "input_configs", configs));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            list.add(obj("tag_name", g.getKey(), "active_logo", picture(base, g.getKey(), 60, 60), "unactive_logo", picture(base, g.getKey(), 60, 60),
                    "ai_wirte_categories", g.getValue()));
        }
        return list;
    }

    // ---- spoken practice scenes: id, group, chinese title, english title, chinese task, english task
    static final Object[][] SCENES = {
            {1, "生活", "点咖啡", "Ordering Coffee", "在咖啡店点一杯你喜欢的咖啡", "Order a cup of coffee you like"},
            {2, "生活", "问路", "Asking for Directions", "向路人打听去地铁站的路", "Ask someone the way to the subway station"},
            {3, "旅行", "酒店入住", "Hotel Check-in", "在酒店前台办理入住", "Check in at the hotel front desk"},
            {4, "旅行", "机场值机", "At the Airport", "在机场办理值机和托运行李", "Check in and drop your bag at the airport"},
            {5, "工作", "求职面试", "Job Interview", "用英语完成一次求职面试", "Answer the questions in a job interview"},
    };

    static String scenePrompt(Object[] s) {
        return "你现在扮演" + s[2] + "场景（" + s[3] + "）中的对话伙伴，任务：" + s[4] + "。";
    }

    static Object[] sceneByPrompt(String text) {
        for (Object[] s : SCENES) {
            if (text.startsWith(scenePrompt(s))) return s;
        }
        return null;
    }

    static List<Object> sceneGroups(String base) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Object[] s : SCENES) {
            groups.computeIfAbsent((String) s[1], k -> new ArrayList<>()).add(obj("id", s[0], "title", s[2], "prompt", scenePrompt(s),
                    "logo", picture(base, (String) s[3], 160, 160), "chinese_title", s[2], "english_title", s[3],
                    "chinese_task", s[4], "english_task", s[5], "type_name", s[1]));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            list.add(obj("tag_name", g.getKey(), "active_logo", picture(base, g.getKey(), 60, 60), "unactive_logo", picture(base, g.getKey(), 60, 60),
                    "ai_categories", g.getValue()));
        }
        return list;
    }

    // ---- AI friends: id, group, name, Tencent voice type, Ali voice, tags
    static final Object[][] FRIENDS = {
            {1, "美式", "Emma", "101019", "abby", "温柔", "美式口音"},
            {2, "美式", "Jack", "101018", "andy", "阳光", "美式口音"},
            {3, "英式", "Lily", "101001", "xiaoyun", "耐心", "英式口音"},
    };

    static Map<String, Object> friend(String base, Object[] f) {
        String name = (String) f[2];
        return obj("id", f[0], "title", "Hi, I'm " + name, "logo", picture(base, name, 160, 160),
                "first_talk", "Nice to meet you! I'm " + name + ". What would you like to talk about today?",
                "voice_id", f[3], "ali_voice_id", f[4], "tags", Arrays.asList(f[5], f[6]), "func_tags", Arrays.asList("口语陪练"),
                "use_people_count", 1000 + Math.floorMod(name.hashCode(), 9000), "picture_url", picture(base, name, 720, 1280), "video_url", "", "type_name", f[1]);
    }

    static List<Object> friends(String base) {
        List<Object> list = new ArrayList<>();
        for (Object[] f : FRIENDS) list.add(friend(base, f));
        return list;
    }

    static List<Object> friendGroups(String base) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Object[] f : FRIENDS) {
            groups.computeIfAbsent((String) f[1], k -> new ArrayList<>()).add(friend(base, f));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            list.add(obj("tag_name", g.getKey(), "active_logo", picture(base, g.getKey(), 60, 60), "unactive_logo", picture(base, g.getKey(), 60, 60),
                    "ai_categories", g.getValue()));
        }
        return list;
    }

    // ---- draw styles: id, name; 99 is the comic (photo → cartoon) style
    static final Object[][] STYLES = {{1, "动漫"}, {2, "油画"}, {3, "水彩"}, {4, "赛博朋克"}, {5, "素描"}};
    static final int COMIC_STYLE = 99;

    static Map<String, Object> style(String base, int id) {
        String name = id == COMIC_STYLE ? "漫画" : null;
        for (Object[] s : STYLES) {
            if ((Integer) s[0] == id) name = (String) s[1];
        }
        if (name == null) return null;
        return obj("id", id, "name", name, "logo", picture(base, name, 120, 120), "meta_configs_token", "style-" + id);
    }

    static List<Object> styles(String base) {
        List<Object> list = new ArrayList<>();
        for (Object[] s : STYLES) list.add(style(base, (Integer) s[0]));
        return list;
    }

    // ---- VIP products: id, name, price, original price, days of VIP (36500 = lifetime)
    static final Object[][] PRODUCTS = {
            {"com.zenlano.ai.painting_1month", "月度会员", "28.00", "38.00", 30},
            {"com.zenlano.ai.painting_1year", "年度会员", "98.00", "198.00", 365},
            {"com.zenlano.ai.painting_forever", "终身会员", "198.00", "398.00", 36500},
            {"com.zenlano.ai.painting_1month_ttt", "测试会员", "0.01", "0.10", 30},
    };

    static Object[] product(String id) {
        for (Object[] p : PRODUCTS) {
            if (p[0].equals(id)) return p;
        }
        return null;
    }

    static Map<String, Object> prices() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Object[] p = PRODUCTS[i];
            list.add(obj("product_unique_id", p[0], "name", p[1], "price", p[2], "orig_price", p[3]));
        }
        return obj("initial", list, "test", list, "cycle1_products", list, "third_products", list);
    }
}
