/*
 * Orders strings alphabetically without regard to case, through String.compareToIgnoreCase.
 */
package com.miritor.chinesecharactersnumbers;

import java.util.Comparator;

class CaseInsensitiveComparator implements Comparator
{
    final GridActivity activity;

    CaseInsensitiveComparator(GridActivity activity)
    {
        this.activity = activity;
    }

    public int compareIgnoreCase(String x, String y)
    {
        return x.compareToIgnoreCase(y);
    }

    @Override
    public int compare(Object arg0, Object arg1)
    {
        // As a raw Comparator it casts both arguments to String, so any non-String element throws
        // ClassCastException.
        return compareIgnoreCase((String) arg0, (String) arg1);
    }
}
