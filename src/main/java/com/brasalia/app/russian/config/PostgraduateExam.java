package com.brasalia.app.russian.config;

/**
 * Word list of the postgraduate exam, part one: each entry a Russian word and its Chinese meaning.
 */
public class PostgraduateExam {

    public static String[] getArray() {
        return new String[]{
                "книга 书",
                "студент 大学生",
                "университет 大学",
                "учитель 老师",
                "язык 语言",
                "слово 单词",
                "урок 课",
                "вопрос 问题",
                "ответ 回答",
                "работа 工作",
                "город 城市",
                "страна 国家",
                "время 时间",
                "день 日",
                "друг 朋友"
        };
    }
}
