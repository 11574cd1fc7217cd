package com.brasalia.app.russian.config;

/**
 * Word list of the postgraduate exam, part two: each entry a Russian word and its Chinese meaning.
 */
public class PostgraduateExam2 {

    public static String[] getArray() {
        return new String[]{
                "читать 读",
                "писать 写",
                "говорить 说",
                "знать 知道",
                "понимать 理解",
                "учиться 学习",
                "работать 工作",
                "жить 居住",
                "любить 爱",
                "думать 想",
                "хороший 好的",
                "новый 新的",
                "большой 大的",
                "русский 俄罗斯的",
                "трудный 困难的"
        };
    }
}
