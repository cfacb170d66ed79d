package com.miritor.chinesecharactersnumbers.AppState;

/**
 * Shared file paths, file extensions and image names.
 */
public class FileConstants {

    /**
     * Paths start empty and must be assigned before use.
     */
    public static String basePath = "";
    public static String backupPath = "";
    public static String cachePath = "";
    /**
     * Extensions include the leading dot, ready to append to a name.
     */
    public static String dataExtension = ".tpschinesecharactersnumbers";
    public static String templateExtension = ".drawingtemplate";
    public static String outlineExtension = ".drawingoutline";
    public static String exportPath = "";
    public static String importPath = "";

    /**
     * Twelve entries, suffixes zero-padded 00 to 11.
     */
    public static String[] imageNames = {
            "image_image00",
            "image_image01",
            "image_image02",
            "image_image03",
            "image_image04",
            "image_image05",
            "image_image06",
            "image_image07",
            "image_image08",
            "image_image09",
            "image_image10",
            "image_image11"
    };
}
