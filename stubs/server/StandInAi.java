// Stand-in for the AI behind chat, writing, translation and the dictionary: answers computed from the request with a small EN↔ZH word table.
package server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class StandInAi {

    /** English word → part of speech and Chinese meaning */
    private static final String WORDS = "i=pron.|我 you=pron.|你 he=pron.|他 she=pron.|她 we=pron.|我们 they=pron.|他们 it=pron.|它 my=pron.|我的 "
            + "your=pron.|你的 is=v.|是 am=v.|是 are=v.|是 be=v.|是 a=art.|一个 an=art.|一个 the=art.| to=prep.| and=conj.|和 or=conj.|或 "
            + "not=adv.|不 no=adv.|不 yes=adv.|是的 hello=int.|你好 hi=int.|嗨 good=adj.|好的 morning=n.|早上 afternoon=n.|下午 evening=n.|晚上 "
            + "night=n.|夜晚 thank=v.|感谢 thanks=n.|谢谢 please=adv.|请 sorry=adj.|抱歉 love=v.|爱 like=v.|喜欢 want=v.|想要 go=v.|去 come=v.|来 "
            + "eat=v.|吃 drink=v.|喝 water=n.|水 coffee=n.|咖啡 tea=n.|茶 food=n.|食物 book=n.|书 read=v.|读 write=v.|写 speak=v.|说 talk=v.|谈话 "
            + "english=n.|英语 chinese=n.|中文 learn=v.|学习 study=v.|研究 school=n.|学校 teacher=n.|老师 student=n.|学生 friend=n.|朋友 "
            + "family=n.|家庭 mother=n.|母亲 father=n.|父亲 day=n.|天 today=adv.|今天 tomorrow=adv.|明天 yesterday=adv.|昨天 time=n.|时间 "
            + "work=v.|工作 job=n.|职业 play=v.|玩 happy=adj.|快乐的 sad=adj.|难过的 big=adj.|大的 small=adj.|小的 new=adj.|新的 old=adj.|旧的 "
            + "beautiful=adj.|美丽的 weather=n.|天气 rain=n.|雨 sun=n.|太阳 city=n.|城市 home=n.|家 house=n.|房子 car=n.|汽车 bus=n.|公共汽车 "
            + "train=n.|火车 travel=v.|旅行 music=n.|音乐 movie=n.|电影 game=n.|游戏 sport=n.|运动 football=n.|足球 basketball=n.|篮球 dog=n.|狗 "
            + "cat=n.|猫 apple=n.|苹果 money=n.|钱 shop=n.|商店 buy=v.|买 sell=v.|卖 price=n.|价格 how=adv.|怎么 what=pron.|什么 where=adv.|哪里 "
            + "when=adv.|什么时候 why=adv.|为什么 who=pron.|谁 this=pron.|这个 that=pron.|那个 very=adv.|非常 much=adv.|很多 many=adj.|许多 "
            + "have=v.|有 do=v.|做 can=v.|能 will=v.|将要 in=prep.|在 on=prep.|在上面 at=prep.|在 with=prep.|和 for=prep.|为了 from=prep.|从 "
            + "of=prep.|的 name=n.|名字 hospital=n.|医院 doctor=n.|医生 airport=n.|机场 hotel=n.|酒店 restaurant=n.|餐厅 ticket=n.|票 room=n.|房间 "
            + "phone=n.|电话 computer=n.|电脑 question=n.|问题 answer=n.|回答 help=v.|帮助 know=v.|知道 think=v.|认为 see=v.|看见 look=v.|看 "
            + "listen=v.|听 say=v.|说 make=v.|制作 take=v.|拿 give=v.|给 need=v.|需要 use=v.|使用 try=v.|尝试 start=v.|开始 finish=v.|完成 "
            + "open=v.|打开 close=v.|关闭 week=n.|星期 year=n.|年 month=n.|月 people=n.|人们 man=n.|男人 woman=n.|女人 child=n.|孩子 world=n.|世界 "
            + "country=n.|国家 china=n.|中国 red=adj.|红色的 blue=adj.|蓝色的 green=adj.|绿色的 white=adj.|白色的 black=adj.|黑色的 one=num.|一 "
            + "two=num.|二 three=num.|三 four=num.|四 five=num.|五 nice=adj.|好的 meet=v.|见面 welcome=v.|欢迎 goodbye=int.|再见 bye=int.|再见 "
            + "together=adv.|一起 now=adv.|现在 again=adv.|再次 also=adv.|也 every=adj.|每个 favorite=adj.|最喜欢的 favourite=adj.|最喜欢的 "
            + "interesting=adj.|有趣的 important=adj.|重要的 easy=adj.|容易的 difficult=adj.|困难的 fast=adj.|快的 slow=adj.|慢的 hot=adj.|热的 "
            + "cold=adj.|冷的 live=v.|居住 hope=v.|希望 feel=v.|感觉 idea=n.|想法 color=n.|颜色 weekend=n.|周末 office=n.|办公室 meeting=n.|会议 "
            + "interview=n.|面试 order=v.|点餐 cup=n.|杯子 way=n.|路 station=n.|车站 subway=n.|地铁 bag=n.|包 hometown=n.|家乡 dream=n.|梦想 "
            + "today's=adj.|今天的 next=adj.|下一个 monday=n.|星期一 sunday=n.|星期日 park=n.|公园 sing=v.|唱歌 dance=v.|跳舞 run=v.|跑步 swim=v.|游泳";

    static final Map<String, String[]> EN_ZH = new LinkedHashMap<>();
    static final Map<String, String> ZH_EN = new LinkedHashMap<>();

    static {
        for (String entry : WORDS.split(" ")) {
            String[] kv = entry.split("=", 2);
            String[] posMeaning = kv[1].split("\\|", -1);
            EN_ZH.put(kv[0], posMeaning);
            if (!posMeaning[1].isEmpty()) ZH_EN.putIfAbsent(posMeaning[1], kv[0]);
        }
        for (String particle : new String[]{"的", "了", "吗", "呢", "吧", "啊", "地", "得"}) ZH_EN.putIfAbsent(particle, "");
    }

    static boolean hasChinese(String text) {
        return text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }

    // ------------------------------------------------------------------ replies

    /** The answer to a chat ask: a trailing level instruction taken off, then instructions the app embeds in asks, then the category's kind, else a conversation reply */
    static String reply(String ask, int categoryId, String preChatMessages) {
        ask = ask.trim();
        Matcher level = Pattern.compile("请你用(.*)难度的词汇与我交流。$").matcher(ask);
        String vocabulary = level.find() ? level.group(1) : null;
        if (vocabulary != null) ask = ask.substring(0, level.start()).trim();
        int cut;
        if ((cut = ask.indexOf("将以上英文翻译成中文")) >= 0) return translate(stripEnd(ask.substring(0, cut)), true);
        if ((cut = ask.indexOf("将以上中文翻译成英文")) >= 0) return translate(stripEnd(ask.substring(0, cut)), false);
        if ((cut = ask.indexOf("我的句子是：")) >= 0) return grammar(ask.substring(cut + "我的句子是：".length()).trim());
        if ((cut = ask.indexOf("我的问题是:")) >= 0) return exampleReply(ask.substring(cut + "我的问题是:".length()).trim());
        if (vocabulary != null) return opening(ask, vocabulary);
        Object[] template = Catalog.writeTemplate(categoryId);
        if (template != null) return write(template, ask);
        Object[] category = Catalog.chatCategory(categoryId);
        String kind = category == null ? "chat" : (String) category[2];
        switch (kind) {
            case "translate":
                return translate(ask, !hasChinese(ask));
            case "grammar":
                return grammar(ask);
            case "words":
                return explainWords(ask);
            default:
                return converse(ask, preChatMessages);
        }
    }

    private static String stripEnd(String text) {
        return text.replaceAll("[。\\s]+$", "");
    }

    /** Word-by-word translation with the built-in table; words it does not know are kept as they are */
    static String translate(String text, boolean toChinese) {
        StringBuilder out = new StringBuilder();
        if (toChinese) {
            Matcher m = Pattern.compile("[A-Za-z']+|[^A-Za-z'\\s]+").matcher(text);
            while (m.find()) {
                String token = m.group();
                String[] entry = lookup(token.toLowerCase());
                out.append(entry != null ? entry[1] : token);
            }
            return out.toString().replace(".", "。").replace(",", "，").replace("?", "？").replace("!", "！");
        }
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            String match = null;
            for (int end = Math.min(text.length(), i + 6); end > i; end--) {
                if (ZH_EN.containsKey(text.substring(i, end))) {
                    match = text.substring(i, end);
                    break;
                }
            }
            if (match != null) {
                if (!ZH_EN.get(match).isEmpty()) words.add(ZH_EN.get(match));
                i += match.length();
            } else {
                char c = text.charAt(i++);
                String punct = "。，？！".indexOf(c) >= 0 ? ".,?!".substring("。，？！".indexOf(c), "。，？！".indexOf(c) + 1) : null;
                if (punct != null && !words.isEmpty()) words.set(words.size() - 1, words.get(words.size() - 1) + punct);
                else if (!Character.isWhitespace(c)) words.add(String.valueOf(c));
            }
        }
        String sentence = String.join(" ", words);
        if (sentence.isEmpty()) return sentence;
        sentence = sentence.replaceAll("\\bi\\b", "I");
        for (String name : new String[]{"english", "chinese", "china", "monday", "sunday"}) {
            sentence = sentence.replaceAll("\\b" + name + "\\b", Character.toUpperCase(name.charAt(0)) + name.substring(1));
        }
        return Character.toUpperCase(sentence.charAt(0)) + sentence.substring(1);
    }

    /** Table entry of a word or of its base form (plural, past, -ing, third person) */
    static String[] lookup(String word) {
        if (EN_ZH.containsKey(word)) return EN_ZH.get(word);
        for (String suffix : new String[]{"ies:y", "es:", "s:", "ed:", "ed:e", "ing:", "ing:e", "'s:"}) {
            String[] rule = suffix.split(":", -1);
            if (word.endsWith(rule[0])) {
                String base = word.substring(0, word.length() - rule[0].length()) + rule[1];
                if (EN_ZH.containsKey(base)) return EN_ZH.get(base);
            }
        }
        return null;
    }

    /** Grammar check: score out of 100 and the corrections found by simple rules */
    static String grammar(String sentence) {
        List<String> advice = new ArrayList<>();
        String fixed = sentence.trim().replaceAll("\\s+", " ");
        int score = 100;
        if (hasChinese(fixed)) {
            score -= 30;
            advice.add("句子中含有中文，请全部使用英文。");
        }
        if (fixed.matches("(?s).*\\bi\\b.*")) {
            score -= 10;
            advice.add("代词 i 应大写为 I。");
            fixed = fixed.replaceAll("\\bi\\b", "I");
        }
        if (!fixed.isEmpty() && Character.isLowerCase(fixed.charAt(0))) {
            score -= 10;
            advice.add("句首字母应大写。");
            fixed = Character.toUpperCase(fixed.charAt(0)) + fixed.substring(1);
        }
        Matcher repeated = Pattern.compile("\\b(\\w+) \\1\\b", Pattern.CASE_INSENSITIVE).matcher(fixed);
        if (repeated.find()) {
            score -= 10;
            advice.add("单词 " + repeated.group(1) + " 重复了。");
            fixed = repeated.replaceAll("$1");
        }
        Matcher article = Pattern.compile("\\b([Aa]) ([aeiouAEIOU]\\w*)").matcher(fixed);
        if (article.find()) {
            score -= 5;
            advice.add("元音开头的 " + article.group(2) + " 前应使用 an。");
            fixed = article.replaceAll("$1n $2");
        }
        Matcher thirdPerson = Pattern.compile("\\b(He|She|It|he|she|it) (go|do|have|like|want|play|eat|read|work)\\b").matcher(fixed);
        if (thirdPerson.find()) {
            score -= 10;
            String verb = thirdPerson.group(2);
            String third = verb.equals("have") ? "has" : verb.endsWith("o") ? verb + "es" : verb + "s";
            advice.add("第三人称单数主语后，" + verb + " 应改为 " + third + "。");
            fixed = fixed.substring(0, thirdPerson.start(2)) + third + fixed.substring(thirdPerson.end(2));
        }
        if (!fixed.isEmpty() && ".?!".indexOf(fixed.charAt(fixed.length() - 1)) < 0) {
            score -= 5;
            advice.add("句末应加标点。");
            fixed = fixed + ".";
        }
        if (advice.isEmpty()) return score + "分\n修改意见：句子没有发现语法问题。";
        return Math.max(score, 0) + "分\n修改意见：" + String.join("", advice) + "\n参考句子：" + fixed;
    }

    /** A suggested answer to the AI friend's question */
    static String exampleReply(String question) {
        String q = question.replaceAll("[?？]+$", "").trim();
        Matcher m = Pattern.compile("(?i)^(?:.*?[.!]\\s*)?(do|are|can|have|would|will) you (.+)$").matcher(q);
        if (m.find()) {
            String aux = m.group(1).toLowerCase();
            String rest = reflect(m.group(2));
            switch (aux) {
                case "are":
                    return "Yes, I am " + rest + ".";
                case "do":
                    return "Yes, I do. I " + rest + " quite often.";
                default:
                    return "Sure, I " + aux + " " + rest + ".";
            }
        }
        Matcher wh = Pattern.compile("(?i)(what|how|where|when|why|who)\\b(.*)$").matcher(q);
        if (wh.find()) {
            return "Good question. When it comes to " + wh.group(1).toLowerCase() + " " + reflect(wh.group(2)) + ", I would say it depends, but I enjoy talking about it.";
        }
        return "I see. " + reflect(q) + "? That sounds interesting to me.";
    }

    /** The AI friend's first message in a scene at a vocabulary level */
    static String opening(String prompt, String level) {
        Object[] scene = Catalog.sceneByPrompt(prompt);
        if (scene == null) return "Hello! Let's talk in English with " + level + " words. What would you like to talk about?";
        return "Hello! Let's practise \"" + scene[3] + "\" with " + level + " words. Your task: " + scene[5] + ". Shall we start?";
    }

    /** Chinese meaning of each English word in the text */
    static String explainWords(String text) {
        StringBuilder out = new StringBuilder();
        Matcher m = Pattern.compile("[A-Za-z']+").matcher(text);
        while (m.find()) {
            String[] entry = lookup(m.group().toLowerCase());
            out.append(m.group()).append("：").append(entry == null ? "词库未收录" : entry[0] + " " + entry[1]).append("\n");
        }
        return out.length() == 0 ? "请发送英文单词或句子。" : out.toString().trim();
    }

    /** Conversation reply: mirrors the ask back and asks about its key word */
    static String converse(String ask, String preChatMessages) {
        int turns = preChatMessages == null ? 0 : preChatMessages.split("\"role\"\\s*:\\s*\"user\"", -1).length - 1;
        if (hasChinese(ask)) {
            String key = "";
            for (String zh : ZH_EN.keySet()) {
                if (ask.contains(zh) && zh.length() > key.length() && !ZH_EN.get(zh).isEmpty()) key = zh;
            }
            String english = translate(ask, false);
            return "你说：“" + ask + "”。用英语可以说：" + english + (key.isEmpty() ? "" : "\n“" + key + "”的英文是 " + ZH_EN.get(key) + "。")
                    + "\n这是我们的第 " + (turns + 1) + " 轮对话，继续聊吧！";
        }
        String keyword = "";
        for (String w : ask.split("[^A-Za-z']+")) {
            if (w.length() > keyword.length()) keyword = w;
        }
        String mirrored = reflect(ask.replaceAll("[.!?]+$", ""));
        if (keyword.isEmpty()) return "Could you say that in English? I'd love to hear more.";
        return "So " + mirrored + ". Tell me more about \"" + keyword.toLowerCase() + "\" - why is it important to you?";
    }

    /** Swaps first and second person so the text can be said back to the user */
    static String reflect(String text) {
        Map<String, String> swap = new LinkedHashMap<>();
        String[] pairs = {"i:you", "me:you", "my:your", "mine:yours", "am:are", "you:I", "your:my", "yours:mine", "myself:yourself"};
        for (String p : pairs) swap.put(p.split(":")[0], p.split(":")[1]);
        StringBuilder out = new StringBuilder();
        Matcher m = Pattern.compile("[A-Za-z']+|[^A-Za-z']+").matcher(text);
        while (m.find()) {
            String s = swap.get(m.group().toLowerCase());
            out.append(s != null ? s : m.group());
        }
        return out.toString().trim();
    }

    // ------------------------------------------------------------------ writing

    /** Writes from a template: recovers the filled-in fields by matching the ask against the template's prompt */
    static String write(Object[] template, String ask) {
        String prompt = (String) template[4];
        Matcher slots = Pattern.compile("【(.+?)】").matcher(prompt);
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (slots.find()) {
            regex.append(Pattern.quote(prompt.substring(last, slots.start()))).append("(.*?)");
            names.add(slots.group(1));
            last = slots.end();
        }
        regex.append(Pattern.quote(prompt.substring(last)));
        Map<String, String> values = new LinkedHashMap<>();
        Matcher m = Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(ask);
        boolean matched = m.matches();
        for (int i = 0; i < names.size(); i++) values.put(names.get(i), matched ? m.group(i + 1).trim() : ask);
        switch ((Integer) template[0]) {
            case 101:
                return essay(english(values.get("题目")), number(values.get("字数"), 120), "轻松".equals(values.get("语气")));
            case 102:
                return email(english(values.get("收件人")), english(values.get("主题")));
            default:
                return sentences(english(values.get("单词")).toLowerCase(), number(values.get("数量"), 3));
        }
    }

    private static String english(String text) {
        return hasChinese(text) ? translate(text, false) : text;
    }

    private static int number(String text, int fallback) {
        Matcher m = Pattern.compile("\\d+").matcher(text == null ? "" : text);
        return m.find() ? Math.min(Integer.parseInt(m.group()), 600) : fallback;
    }

    static String essay(String topic, int words, boolean casual) {
        String t = topic.toLowerCase();
        String[] pool = {
                topic + " is a topic that means a lot to me.",
                "When I think about " + t + ", many memories come to my mind.",
                "First of all, " + t + " teaches me to look at life in a new way.",
                "Moreover, talking about " + t + " with my friends always makes me happy.",
                "Of course, not everything about " + t + " is easy.",
                "However, every difficulty helps me grow a little stronger.",
                "I have also learned that small steps matter more than big plans.",
                "In the future, I hope to learn even more about " + t + ".",
        };
        StringBuilder body = new StringBuilder(casual ? "Hey! Let me tell you about " + t + ". " : "");
        int count = 0;
        for (int i = 0; count < words - 12; i++) {
            String s = pool[i % pool.length];
            body.append(s).append(' ');
            count += s.split(" ").length;
            if (i % 4 == 3) body.append("\n\n");
        }
        body.append(casual ? "That's my story about " + t + " - what's yours?" : "In conclusion, " + t + " is an important part of my life.");
        return topic + "\n\n" + body.toString().trim();
    }

    static String email(String recipient, String subject) {
        return "Subject: " + subject + "\n\nDear " + recipient + ",\n\nI hope this email finds you well. I am writing to you about " + subject
                + ". Could you let me know a time that works for you so that we can talk about it in more detail?\n\n"
                + "Thank you for your time, and I look forward to hearing from you.\n\nBest regards";
    }

    static String sentences(String word, int count) {
        String[] entry = lookup(word);
        String pos = entry == null ? guessPos(word) : entry[0];
        List<String> patterns = examples(word, pos);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(i + 1).append(". ").append(patterns.get(i % patterns.size())).append('\n');
        }
        return out.toString().trim();
    }

    // ------------------------------------------------------------------ dictionary

    static String guessPos(String word) {
        if (word.endsWith("ly")) return "adv.";
        if (word.matches(".*(tion|ness|ment|ity|er|or)$")) return "n.";
        if (word.matches(".*(ful|ous|ive|able|al|ic|less)$")) return "adj.";
        if (word.matches(".*(ize|ise|ate|fy|en)$")) return "v.";
        return "n.";
    }

    static List<String> examples(String w, String pos) {
        String article = "aeiou".indexOf(w.isEmpty() ? 'x' : w.charAt(0)) >= 0 ? "an" : "a";
        switch (pos) {
            case "v.":
                return Arrays.asList("I " + w + " every day.", "She " + forms(w).get("word_third") + " with her friends.",
                        "We " + forms(w).get("word_past") + " together yesterday.", "They are " + forms(w).get("word_ing") + " right now.");
            case "adj.":
                return Arrays.asList("It is very " + w + ".", "What a " + w + " day!", "She looks " + w + " today.");
            case "adv.":
                return Arrays.asList("He speaks " + w + ".", "Please do it " + w + ".");
            case "n.":
                return Arrays.asList("This is " + article + " " + w + ".", "I like the " + w + " very much.", "There are two " + forms(w).get("word_pl") + " here.");
            default:
                return Arrays.asList("\"" + w + "\" is a useful word.", "Can you use \"" + w + "\" in a sentence?");
        }
    }

    /** Inflected forms by the regular English rules */
    static Map<String, String> forms(String w) {
        Map<String, String> f = new LinkedHashMap<>();
        boolean consonantY = w.length() > 1 && w.endsWith("y") && "aeiou".indexOf(w.charAt(w.length() - 2)) < 0;
        String es = w.matches(".*(s|x|z|ch|sh|o)$") ? w + "es" : consonantY ? w.substring(0, w.length() - 1) + "ies" : w + "s";
        f.put("word_pl", es);
        f.put("word_third", es);
        f.put("word_past", w.endsWith("e") ? w + "d" : consonantY ? w.substring(0, w.length() - 1) + "ied" : w + "ed");
        f.put("word_ing", w.endsWith("e") && !w.endsWith("ee") ? w.substring(0, w.length() - 1) + "ing" : w + "ing");
        return f;
    }

    /** The texttrans_with_dict answer for a word */
    static Map<String, Object> dictionary(String word) {
        String w = word.trim().toLowerCase();
        String[] entry = lookup(w);
        String pos = entry == null ? guessPos(w) : entry[0];
        List<String> means = entry == null ? Arrays.asList("暂无释义") : Arrays.asList(entry[1]);
        List<String> similar = new ArrayList<>();
        if (entry != null) {
            for (Map.Entry<String, String[]> e : EN_ZH.entrySet()) {
                if (e.getValue()[1].equals(entry[1]) && !e.getKey().equals(w)) similar.add(e.getKey());
            }
        }
        Map<String, String> forms = forms(w);
        List<String> none = new ArrayList<>();
        Map<String, Object> exchange = Catalog.obj("word_pl", pos.equals("n.") ? Arrays.asList(forms.get("word_pl")) : none,
                "word_past", pos.equals("v.") ? Arrays.asList(forms.get("word_past")) : none,
                "word_ing", pos.equals("v.") ? Arrays.asList(forms.get("word_ing")) : none,
                "word_third", pos.equals("v.") ? Arrays.asList(forms.get("word_third")) : none);
        Map<String, Object> symbol = Catalog.obj("ph_en", phonetic(w, "en-gb"), "ph_am", phonetic(w, "en-us"), "ph_other", "",
                "parts", Arrays.asList(Catalog.obj("part", pos, "means", means)));
        Map<String, Object> edict = Catalog.obj("word", w, "item", Arrays.asList(Catalog.obj("pos", pos,
                "tr_group", Arrays.asList(Catalog.obj("tr", Arrays.asList(w + ": " + String.join("；", means)), "example", examples(w, pos), "similar_word", similar)))));
        Map<String, Object> simpleMeans = Catalog.obj("word_name", w, "from", "original", "exchange", exchange,
                "tags", Catalog.obj("core", entry != null ? Arrays.asList("基础词汇") : none, "other", none), "word_means", means, "symbols", Arrays.asList(symbol));
        return Catalog.obj("src", word.trim(), "dst", String.join("；", means.equals(Arrays.asList("暂无释义")) ? Arrays.asList(word.trim()) : means),
                "parsed_dict", Catalog.obj("lang", "0", "word_result", Catalog.obj("edict", edict, "simple_means", simpleMeans)));
    }

    /** IPA of a word from espeak-ng (stress marks removed: the app prints its own), "" when espeak-ng is missing */
    static String phonetic(String word, String voice) {
        try {
            Process p = new ProcessBuilder("espeak-ng", "-q", "--ipa", "-v", voice, word).redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                in.transferTo(out);
            }
            p.waitFor(10, TimeUnit.SECONDS);
            return p.exitValue() == 0 ? out.toString(StandardCharsets.UTF_8).trim().replaceAll("[ˈˌ]", "") : "";
        } catch (Exception e) {
            return "";
        }
    }
}
