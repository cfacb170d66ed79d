package com.miritor.chinesecharactersnumbers.AppState;

/**
 * Shared file paths, folder names, return targets and image names.
 */
public class FileConstants {

    /**
     * Paths start empty and must be assigned before use.
     */
    public static String basePath = "";
    public static String backupPath = "";
    public static String cachePath = "";
    /**
     * Folders under external storage; the leading dot hides them.
     */
    public static String dataFolder = ".tpschinesecharactersnumbers";
    public static String templateFolder = ".drawingtemplate";
    public static String outlineFolder = ".drawingoutline";
    /**
     * Where the grid's back button and a finished save go next.
     */
    public static String gridIntentType = "";
    public static String returnTarget = "";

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
