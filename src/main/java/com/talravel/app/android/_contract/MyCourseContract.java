/*
 * Declares a course screen. One Presenter fetch by user id drives View callbacks that update the
 * not-started and expired lists, or show network-error and no-data states for all courses or for
 * either list.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.MyCourseBean;

import java.util.List;

public interface MyCourseContract {
    interface View {

        void showNetErrorAttention();
        void showAllNoDataAttention();
        void showNotStartFragmentNoDataAttention();
        void showFinishedFragmentNoDataAttention();
        void updateNotStartFragmentData(List<MyCourseBean.ResultBean.NotStartedBean> notStarted);
        void updateFinishedFragment(List<MyCourseBean.ResultBean.ExpiredBean> expired);
    }

    interface Presenter {

        void getCurriculumData(String userId);
    }
}
