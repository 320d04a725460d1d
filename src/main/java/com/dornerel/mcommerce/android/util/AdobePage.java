/*
 * Holds a page name plus up to four subsection labels that describe where the user is in the app.
 * toString joins the non-empty ones into one colon-separated string. The page name is fixed at
 * construction, while the subsections can be changed later through their setters. clone gives a
 * copy that can be adjusted without touching the original.
 */
package com.dornerel.mcommerce.android.util;

import android.text.TextUtils;

/********************************************************************************************
 * Allows creation of an AdobePage to be used for determining which page in the app
 * the user is currently navigating.
 ********************************************************************************************/
public class AdobePage implements Cloneable {

    /**
     * Any level may be null; toString skips null and empty levels.
     */
    private String pageName;
    private String subsection1;
    private String subsection2;
    private String subsection3;
    private String subsection4;

    /**
     * Arguments are taken by position: the first becomes the page name and the next four the
     * subsections, and any after the fifth are ignored. For example, new AdobePage("home",
     * "deals") sets pageName and subsection1 and leaves the rest null, and a null array leaves all
     * five null.
     */
    public AdobePage(String... page) {
        if (page != null) {
            int index = 0;
            for (String val : page) {
                switch (index++) {
                    case 0:
                        pageName = val;
                        break;
                    case 1:
                        subsection1 = val;
                        break;
                    case 2:
                        subsection2 = val;
                        break;
                    case 3:
                        subsection3 = val;
                        break;
                    case 4:
                        subsection4 = val;
                        break;
                }
            }
        }
    }

    public String getPageName() {
        return pageName;
    }

    public String getSubsection1() {
        return subsection1;
    }

    public String getSubsection2() {
        return subsection2;
    }

    public String getSubsection3() {
        return subsection3;
    }

    public String getSubsection4() {
        return subsection4;
    }

    public void setSubsection1(String val) {
        subsection1 = val;
    }

    public void setSubsection2(String val) {
        subsection2 = val;
    }

    public void setSubsection3(String val) {
        subsection3 = val;
    }

    public void setSubsection4(String val) {
        subsection4 = val;
    }

    @Override
    public String toString() {

        StringBuffer finalString = new StringBuffer();

        // Levels are visited in a fixed order, so a gap closes up: page "home", subsection1 null
        // and subsection2 "deals" give "home:deals". If every level is empty the result is an
        // empty string.
        String[] pages = new String[] {pageName, subsection1, subsection2, subsection3, subsection4};
        for (String page : pages) {
            if (!TextUtils.isEmpty(page)) {
                finalString.append(page).append(":");
            }
        }

        // Removing the trailing separator
        if (finalString.length() > 0) {
            finalString.deleteCharAt(finalString.length() - 1);
        }

        return finalString.toString();
    }

    @Override
    public AdobePage clone() {
        try {
            // The copy is shallow, which is enough here because all five fields are immutable
            // Strings.
            AdobePage result = (AdobePage) super.clone();
            return result;
        } catch (ClassCastException cnse) {
            cnse.printStackTrace();
            return null;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
