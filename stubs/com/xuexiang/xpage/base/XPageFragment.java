// Stands in for XPage's XPageFragment: a small replacement written from the app's calls.
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.Fragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;

public abstract class XPageFragment extends Fragment {
    int requestCode = -1;
    int resultCode = Activity.RESULT_CANCELED;
    Intent resultData;
    int[] anim;

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    public abstract void initViews();

    public abstract void initListeners();

    public void initPage() {
        initViews();
        initListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPage();
    }

    public String getPageName() {
        Page page = getClass().getAnnotation(Page.class);
        return page != null ? page.name() : getClass().getSimpleName();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    public void setFragmentResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        resultData = data;
    }

    public void popToBack() {
        if (getActivity() instanceof XPageActivity) ((XPageActivity) getActivity()).popPage(this);
    }

    public boolean findPage(String name) {
        return getActivity() instanceof XPageActivity && ((XPageActivity) getActivity()).findPage(name);
    }

    public void hideCurrentPageSoftInput() {
        View view = getView();
        if (view != null) ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public <T extends View> T findViewById(int id) {
        return requireView().findViewById(id);
    }

    public void openPage(Class<? extends XPageFragment> clazz) {
        PageOption.to(clazz).open(this);
    }
}
