/*
 * Loads help-center lists (categories, forums, posts and search results) for an attached
 * HelpCenterSearchView. getCommonDataList and searchDocument build a parameter map from the view's
 * custom map plus a type-specific key. requestList then sets the request and callback on the list
 * use case and runs it. On success, parseResult turns the JSON into items and a next-page number
 * and passes them, with the server code and message, to HelpCenterDataHelper, which picks between
 * onLoadHelpCenterList and showError.
 */
package com.kf5.sdk.helpcenter.presenter;

import android.support.v4.util.ArrayMap;

import com.kf5.sdk.helpcenter.entity.HelpCenterCollection;
import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;
import com.kf5.sdk.helpcenter.usecase.HelpCenterListUseCase;
import com.kf5.sdk.helpcenter.view.HelpCenterListView;
import com.kf5.sdk.helpcenter.view.HelpCenterSearchView;
import com.kf5.sdk.system.entity.Result;
import com.kf5.sdk.system.mvp.presenter.BasePresenter;
import com.kf5.sdk.system.mvp.usecase.UseCase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HelpCenterListPresenter extends BasePresenter<HelpCenterSearchView> implements HelpCenterListContract {
    private final HelpCenterListUseCase listUseCase;

    public HelpCenterListPresenter(HelpCenterListUseCase useCase) {
        this.listUseCase = useCase;
    }

    /**
     * type selects which repository call HelpCenterListUseCase makes, and map is passed on as the
     * request parameters.
     */
    private void requestList(final HelpCenterRequestType type, Map<String, String> map) {
        checkViewAttached();
        getMvpView().showLoading("");
        HelpCenterListUseCase.ListRequest request = new HelpCenterListUseCase.ListRequest(type, map);
        listUseCase.setRequestValues(request);
        listUseCase.setUseCaseCallBack(new UseCase.UseCaseCallback<HelpCenterListUseCase.ListResponse>() {
            @Override
            public void onSuccess(HelpCenterListUseCase.ListResponse response) {
                if (isViewAttached()) {
                    getMvpView().hideLoading();
                    try {
                        // parseResult can throw on malformed JSON or on the data cast. The catch
                        // turns that into showError(-1, message).
                        parseResult(response.json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().showError(-1, e.getMessage());
                    }
                }


            }

            @Override
            public void onError(String error) {
                if (isViewAttached()) {
                    getMvpView().hideLoading();
                    getMvpView().showError(-1, error);
                }
            }
        });
        listUseCase.run();
    }

    private void parseResult(String json) {
        Result result = Result.fromJson(json, HelpCenterCollection.class);
        // A null result ends with only hideLoading, and nothing is sent to the view.
        if (result != null) {
            int code = result.getCode();
            List<HelpCenterItem> showList = new ArrayList<>();
            // nextPage defaults to 1 and takes the server value only when it is positive. For
            // example, next_page 0 or -1 yields 1, and next_page 3 yields 3.
            int nextPage = 1;
            HelpCenterCollection helpCenterList;
            // A non-zero code leaves showList empty and nextPage at 1, and the helper shows the
            // error instead.
            if (code == 0) {
                helpCenterList = (HelpCenterCollection) result.getData();
                if (helpCenterList != null) {
                    if (helpCenterList.getList() != null)
                        showList.addAll(helpCenterList.getList());
                    if (helpCenterList.getNext_page() > 0)
                        nextPage = helpCenterList.getNext_page();
                }
            }
            HelpCenterListView.HelpCenterDataHelper.dealHelpCenterData(code, result.getMessage(), nextPage, showList, getMvpView());
        }
    }

    @Override
    public void getCommonDataList(HelpCenterRequestType type) {
        Map<String, String> map = new ArrayMap<>();
        // Custom entries go in first, so the id key added below replaces any custom category_id or
        // forum_id of the same name.
        map.putAll(getMvpView().getCustomMap());
        // Other types, such as CATEGORY, add no id key and send only the custom map.
        switch (type) {
            case FORUM:
                map.put("category_id", String.valueOf(getMvpView().getItemId()));
                break;
            case POST:
                map.put("forum_id", String.valueOf(getMvpView().getItemId()));
                break;
        }
        requestList(type, map);
    }

    @Override
    public void searchDocument(HelpCenterRequestType type) {
        Map<String, String> map = new ArrayMap<>();
        // Here query goes in before the custom map, so a custom entry named query replaces the
        // search key.
        map.put("query", getMvpView().getSearchKey());
        map.putAll(getMvpView().getCustomMap());
        requestList(type, map);
    }
}
