/*
 * Converts Chinese text to pinyin and splits typed pinyin into syllables for %-wildcard search
 * patterns. splitSyllables repeatedly cuts the leading SYLLABLE_REGEX match off the input and
 * joins the pieces with "&&". buildSearchPatterns then turns that joined string into two patterns.
 * toPinyin uses the shared pinyinFormat configured in the static block, and containsLetter tests
 * for ASCII letters.
 */
package org.talvetra.healthdoctor.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil {
    //声母匹配
    public static String SYLLABLE_REGEX = "[^aoeiuvh]?h?[iuv]?(ai|ei|ao|ou|er|ang?|eng?|ong|a|o|e|i|u|ng|n)?";
    /**
     * Shared by every toPinyin call and configured once in the static block: lowercase, no tone
     * marks, ü written as the Unicode letter.
     */
    private static HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
    static{
        pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
    }
    /**
     * 拼音转换,会将声母进行分割,组装指定格式的SQL之后,在根据SQL进行(支持前缀)模糊查询
     * @param pinyin
     * @return
     * @throws Exception
     */
    public static List splitSyllables(String pinyin) throws Exception{
        // A null or empty input returns null, not an empty list. Every first character starts a
        // non-empty match (other consonants, h, i/u/v and a/o/e are each covered by one part of
        // the regex), so each pass removes at least one character and the loop ends at i = 0.
        // Example: "zhongguo" yields "zhong" then "guo"; "zg" yields "z" then "g".
        if(null != pinyin && !pinyin.isEmpty()){
            StringBuffer ss = new StringBuffer();
            int length = pinyin.length();
            int i = length;
            while(i > 0){
                //拼音匹配
                Pattern pattern = Pattern.compile(SYLLABLE_REGEX);
                Matcher matcher = pattern.matcher(pinyin);
                matcher.find();
                // i still equals the original length only on the first pass, so "&&" goes before
                // every piece except the first.
                if(i != length){
                    ss.append("&&");
                }
                //单个字的拼音
                ss.append(matcher.group());
                //求此时正则匹配的字符串长度,用于将原始用户输入字符串进行分割
                int len =  matcher.end() - matcher.start();
                //去掉本次处理完成的拼音
                pinyin = pinyin.substring(len);
                i -= len;
            }
            //声母拼接
            return buildSearchPatterns(ss.toString());
        }
        return null;
    }
    /**
     * Pieces longer than one letter are used as written, while single letters get a trailing "%"
     * so they match as prefixes. The second pattern requires "&&" right before its first piece.
     * Example: "zhong&&guo" gives "%zhong&&guo%" and "%&&zhong&&guo%"; "z&&g" gives "%z%&&g%%" and
     * "%&&z%&&g%%".
     */
    private static List buildSearchPatterns(String sy){
        String[] sys = sy.split("&&");
        List patterns = new ArrayList();
        StringBuffer nn = new StringBuffer();
        StringBuffer sn = new StringBuffer();
        for(int i = 0; i < sys.length; i++){
            String s = sys[i];
            if(s.length() > 1){
                nn.append(nn.length() > 0 ? "&&" + s : "%" + s);
                sn.append(sn.length() > 0 ? "&&" + s :  "%&&" + s);
            }else{
                nn.append(nn.length() > 0 ? "&&" + s + "%" : "%" + s + "%");
                sn.append(sn.length() > 0 ? "&&" + s + "%" : "%&&" + s + "%");
            }
        }
        nn.append("%");
        sn.append("%");
        patterns.add(nn.toString());
        patterns.add(sn.toString());
        return patterns;
    }

    public static boolean containsLetter(String str)
    {
        // Only ASCII A–Z and a–z count, so digits and full-width letters do not; a null str throws
        // NullPointerException.
        boolean letterNum = false;
        char[] nameChar = str.toCharArray();
        for (int i = 0; i < nameChar.length; i++) {
            if ('A' <= nameChar[i] && nameChar[i] <= 'Z') {
                letterNum = true;
                break;
            } else if ('a' <= nameChar[i] && nameChar[i] <= 'z') {
                letterNum = true;
                break;
            }
        }
        return letterNum;
    }

    /**
     * 将字符串中的中文转化为拼音,保留数字和字母,其他字符去掉
     *
     * @param inputString
     * @return
     */
    public static String toPinyin(String inputString) {
    	char[] input = inputString.trim().toCharArray();
    	StringBuilder output = new StringBuilder();

        try {
        	// Input longer than 40 characters after trimming skips the per-character filter: the
        	// untrimmed string goes whole to the library, with readings separated by spaces.
        	if (input.length > 40) {
        		// Don't transform names that are too long
            return PinyinHelper.toHanYuPinyinString(inputString,
                    pinyinFormat, " ", true);
        	}
            for (int i = 0; i < input.length; i++) {
                // A character in U+4E00–U+9FA5 is replaced by the first reading the library lists,
                // so a character with several readings always takes that one. ASCII digits and
                // letters are copied, and everything else, spaces included, is dropped. Example: "
                // 张三 A1!" becomes "zhangsanA1".
                if (java.lang.Character.toString(input[i]).matches(
                        "[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                            input[i], pinyinFormat);
                    if(temp != null && temp.length>0)
                        output.append(temp[0]);
                }
                else if (java.lang.Character.toString(input[i]).matches(
                        "[0-9]+"))
                    output.append(java.lang.Character.toString(input[i]));
                else if (java.lang.Character.toString(input[i]).matches(
                        "[A-Z]+"))
                	output.append(java.lang.Character.toString(input[i]));
                else if (java.lang.Character.toString(input[i]).matches(
                        "[a-z]+"))
                	output.append(java.lang.Character.toString(input[i]));
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A format error is only printed, and the pinyin built so far is still returned.
            e.printStackTrace();
        }

        return output.toString();
    }
}
