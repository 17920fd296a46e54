/*
 * Pairs a no-argument Presenter fetch with a View callback that takes the course result bean.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.EducationCourseBean;

public interface EduCourseSearchContract {

    public interface Presenter {

        void getData();
    }

    public interface View {

        void setView(EducationCourseBean.ResultBean bean);
    }

}
