/*
 * Declares an education home screen. A single no-argument Presenter fetch feeds three View
 * callbacks, for a banner bean, a column button bean and a course list bean.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.EduColumnBtnListBean;
import com.talravel.app.android.entity.EducationCourseBean;
import com.talravel.app.android.z_oldver_code.HomeHdBean;

public interface EducationContract {

    public interface Presenter {

        void getData();
    }

    public interface View {

        void setBannerView(HomeHdBean bean);

        void setBtnView(EduColumnBtnListBean bean);

        void setCourseListView(EducationCourseBean bean);
    }

}
