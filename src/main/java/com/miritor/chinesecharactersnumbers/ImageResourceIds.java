/*
 * Constant tables of drawable resource ids stored as raw ints. There are twelve ordered sets,
 * which ImagePagerAdapter selects by name and turns into pager pages in array order, plus the
 * twelve-entry defaultImageIds. final fixes only each array reference; the elements can still be
 * reassigned.
 */
package com.miritor.chinesecharactersnumbers;

public class ImageResourceIds
{
    /**
     * Six ids. This is the only set that lacks the shared closing id found at the end of the other
     * eleven.
     */
    public static final int imageSet00Ids[] =
    { 2130837690, 2130837691, 2130837692, 2130837693, 2130837694, 2130837695 };

    /**
     * Sixteen ids, the longest set. The ids are not in ascending order, and pages follow array
     * order, not numeric order.
     */
    public static final int imageSet01Ids[] =
    { 2130837697, 2130837704, 2130837705, 2130837706, 2130837707, 2130837708, 2130837709, 2130837710, 2130837711, 2130837698, 2130837699, 2130837700, 2130837701, 2130837702, 2130837703, 2130837604 };

    public static final int imageSet02Ids[] =
    { 2130837713, 2130837714, 2130837715, 2130837604 };

    public static final int imageSet03Ids[] =
    { 2130837717, 2130837718, 2130837719, 2130837720, 2130837604 };

    public static final int imageSet04Ids[] =
    { 2130837722, 2130837723, 2130837724, 2130837725, 2130837726, 2130837604 };

    public static final int imageSet05Ids[] =
    { 2130837728, 2130837729, 2130837730, 2130837731, 2130837732, 2130837733, 2130837734, 2130837604 };

    public static final int imageSet06Ids[] =
    { 2130837736, 2130837737, 2130837738, 2130837739, 2130837740, 2130837741, 2130837604 };

    public static final int imageSet07Ids[] =
    { 2130837743, 2130837744, 2130837745, 2130837746, 2130837747, 2130837748, 2130837604 };

    public static final int imageSet08Ids[] =
    { 2130837750, 2130837751, 2130837752, 2130837753, 2130837604 };

    public static final int imageSet09Ids[] =
    { 2130837755, 2130837756, 2130837757, 2130837758, 2130837604 };

    public static final int imageSet10Ids[] =
    { 2130837760, 2130837761, 2130837762, 2130837763, 2130837604 };

    public static final int imageSet11Ids[] =
    { 2130837765, 2130837766, 2130837767, 2130837768, 2130837604 };

    /**
     * Twelve entries, as many as there are imageSet arrays.
     */
    public static final int defaultImageIds[] =
    { 2130837696, 2130837712, 2130837716, 2130837721, 2130837727, 2130837735, 2130837742, 2130837749, 2130837754, 2130837759, 2130837764, 2130837769 };
}
