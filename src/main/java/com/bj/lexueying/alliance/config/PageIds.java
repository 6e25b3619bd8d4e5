/*
 * Page id constants and fragment classes grouped in nested classes. fieldCount is derived by
 * reflection, not written by hand. The FragmentClasses fields only reference the classes and
 * create no fragment instances.
 */
package com.bj.lexueying.alliance.config;

import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.ui.model.search.SearchConditionFragment;
import com.bj.lexueying.alliance.ui.model.search.SearchResultFragment;

public class PageIds {

    /**
     * getFields counts public fields, so this is 2 for pageIdOne and pageIdTwo, and it rises
     * automatically with each public field added; it is computed once, when PageIds is
     * initialized, and DetailPageIds is not counted.
     */
    public static final int fieldCount = FragmentPageIds.class.getFields().length;

    public static final class FragmentPageIds {

        public static final int pageIdOne = 1000001;
        public static final int pageIdTwo = 1000002;
    }

    public static final class DetailPageIds {

        public static final int firstPageId = 2000001;
        public static final int secondPageId = 2000002;
    }

    public static final class FragmentClasses {

        public static final Class<? extends AppBaseFragment> searchConditionFragment = SearchConditionFragment.class;
        public static final Class<? extends AppBaseFragment> searchResultFragment = SearchResultFragment.class;
    }


}
