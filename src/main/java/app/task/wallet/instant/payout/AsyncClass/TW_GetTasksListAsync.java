/*
 * Wraps one encrypted call whose body carries taskType and page as strings, plus RANDOM.
 */
package app.task.wallet.instant.payout.AsyncClass;

import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_TaskListActivity;
import app.task.wallet.instant.payout.Model.TW_TaskListResponseModel;

/**
 * Requests one page (1-based) of task offers of taskType ("0" all, "1" highest paying) from
 * GIRAFFE as soon as the object is built and hands it to populateTaskList. Guests get it too.
 */
public class TW_GetTasksListAsync {

    public TW_GetTasksListAsync(final TW_TaskListActivity activity, String taskType, String page) {
        // Both arguments go in as given. For example, taskType "1" and page "2" send
        // {"taskType":"1","page":"2","RANDOM":n}. No value check is made here.
        new TW_ApiCallback<TW_TaskListResponseModel>(activity, TW_TaskListResponseModel.class, TW_ApiCallback.LOADER | TW_ApiCallback.TOKEN) {
            @Override
            protected void onReply(TW_TaskListResponseModel model) {
                activity.populateTaskList(model);
            }
        }.send(TW_ApisInterface::getTaskOfferList, true, "taskType", taskType, "page", page);
    }
}
