package com.velnolix.masterleague.util;

import android.text.TextUtils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.MyApplication;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FormatUtils {

    /**
     * List<String> 转为List<Integer>
     * <p>例如[1,2,3,4] 转化后为[1,2,3,4]</p>
     *
     * @param list {@link List<String>}
     * @return {@link List<Integer>}
     */
    public static List<Integer> parseIntList(List<String> list) {
        // A null or empty list returns null, not an empty list. A non-numeric element throws
        // NumberFormatException.
        List<Integer> out = null;
        if (list != null && list.size() > 0) {
            out = new ArrayList<>();
            for (String str : list) {
                out.add(Integer.valueOf(str));
            }
        }
        return out;
    }



    /**
     * 构建选项映射 map
     * <p>例如[0,2,4] 转化后为 [0:"A", 2:"B", 4:"C"]</p>
     *
     * @param list {@link List<String>}
     * @return {@link Map<String,String>}
     */
    public static Map<String, String> buildOptionMap(List<String> list) {
        // Labels are taken from exam_options by position. A list longer than that array throws
        // ArrayIndexOutOfBoundsException. For a duplicate key the later label wins.
        Map<String, String> options = new HashMap<>();
        String[] opt = MyApplication.getInstance().getResources().getStringArray(R.array.exam_options);
        int loop = list.size();
        for (int index = 0; index < loop; index++) {
            options.put(list.get(index), opt[index]);
        }
        return options;
    }


    /**
     * 拼接选项
     * <p>例如选项 [0:"A",1:"B",2:"C" (正确答案[0,1])] 转化后为 "AB"</p>
     *
     * @param options        选项映射表
     * @param answerErrorIdx 要拼接的选项key
     * @return 组合结果
     */
    public static String joinOptions(Map<String, String> options, List<String> answerErrorIdx) {
        // Output order follows answerErrorIdx. Keys missing from options are skipped, e.g. keys
        // ["2","9"] with {2:"B"} give "B".
        StringBuffer sb = new StringBuffer();
        for (String s : answerErrorIdx) {
            if (options.get(s) != null) {
                sb.append(options.get(s));
            }
        }
        return sb.toString();
    }


    /**
     * 阿拉伯数字转中文表示
     *
     * @param number 待转化的整数
     * @return 中文表示的数字
     */
    public static String toChineseNumber(int number) {
        // Each nonzero digit gets its digit word plus the unit for its place, and a zero gets "零"
        // with no unit, only before a nonzero digit or alone. For example, 105 gives "一百零五",
        // 100 gives "一百", 12 gives "一十二" and 0 gives "零".
        String[] cnstr = {"零", "一", "二", "三", "四",
                "五", "六", "七", "八", "九"};
        String[] cnchar = {"", "十", "百", "千", "万", "十", "百", "千",
                "亿", "十", "百", "千", "万亿"};
        char[] n = String.valueOf(number).toCharArray();
        // 位数
        int len = n.length;
        String result = "";
        for (int i = 0; i < n.length; i++) {
            // 转为数字
            int m = n[i] - 48;
            if (m != 0) {
                result = result + cnstr[m] + cnchar[len - i - 1];
            } else if (len == 1 || (i + 1 < len && n[i + 1] != '0')) {
                result = result + cnstr[m];
            }
        }
        return result;
    }


    /**
     * 将指定字符串分裂为数字
     *
     * @param origin     原始字符串
     * @param splitStyle 分裂符号
     * @return 分裂结果
     */
    public static int[] splitToInts(String origin, String splitStyle) {
        // splitStyle is a regular expression. "1,2,3" with "," gives {1,2,3}. Trailing empty parts
        // are dropped, while an empty part in the middle throws NumberFormatException.
        String[] contents = origin.split(splitStyle);
        int[] numbers = new int[contents.length];
        for (int i = 0, loop = contents.length; i < loop; i++) {
            numbers[i] = Integer.parseInt(contents[i]);
        }
        return numbers;
    }

    /**
     * 获取文件扩展名
     *
     * @param fileName 文件名
     * @return 扩展名
     */
    public static String getFileExtension(String fileName) {
        // Returns the text after the last dot, with the dot kept. "a.tar.gz" gives ".gz". A name
        // without a dot gives "." plus the whole name, e.g. ".readme". Null or empty gives "".
        String suffix = "";
        if (!TextUtils.isEmpty(fileName)) {
            String[] fragments = fileName.split("\\.");
            if (fragments.length > 0) {
                suffix = "." + fragments[fragments.length - 1];
            }
        }
        return suffix;
    }

    /**
     * 格式化时长
     *
     * @param timeSecondMs 时长
     * @return 格式化后时长
     */
    public static String formatDuration(int timeSecondMs) {
        String formatTime = "00:00";
        // Only values strictly between 0 and 24 hours in ms are formatted; anything else gives
        // "00:00". 3725000 gives "1:02:05", and 65000 gives "01:05".
        if (timeSecondMs > 0 && timeSecondMs < 24 * 60 * 60 * 1000) {
            int timeSecond = timeSecondMs / 1000;
            int second = timeSecond % 60;
            int minute = (timeSecond / 60) % 60;
            int hour = (timeSecond / 3600);
            StringBuilder mFormatBuilder = new StringBuilder();
            Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
            if (hour > 0) {
                formatTime = mFormatter.format("%d:%02d:%02d", hour, minute, second).toString();
            } else {
                formatTime = mFormatter.format("%02d:%02d", minute, second).toString();
            }
            return formatTime;
        } else {
            return formatTime;
        }
    }
}
