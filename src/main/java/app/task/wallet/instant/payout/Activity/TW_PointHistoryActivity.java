/*
 * Shows one type of wallet history as a list that grows page by page as the user scrolls. onCreate
 * reads the type and title from the intent and picks an adapter: the redeem adapter for types "17"
 * and "37", with detail, copy-code and ticket actions, or the earned-points adapter for every
 * other type. It then asks TW_GetWithDrawPointHistoryAsync for page 1. showHistory takes a page
 * reply and appends it to the items list, which both adapters share. Reaching the bottom of the
 * scroll view asks for the next page until totalPages is reached, and onActivityResult writes a
 * returned ticket id back into the row held in selectedPosition.
 */
package app.task.wallet.instant.payout.Activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_EarnedPointHistoryAdapter;
import app.task.wallet.instant.payout.Adapter.TW_RedeemPointsHistoryAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_GetWithDrawPointHistoryAsync;
import app.task.wallet.instant.payout.Model.TW_EarnedPointHistoryModel;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Model.TW_WalletListItem;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class TW_PointHistoryActivity extends AppCompatActivity {

    /**
     * Holds the last reply passed to showHistory; the withdrawn total is read from it.
     */
    public TW_EarnedPointHistoryModel pointHistory;

    public ImageView backButton,noDataImage;

    public TextView titleView;

    public RecyclerView historyList;

    /**
     * The adapter keeps this same list object, so rows only appear after they are added here and
     * the adapter is notified.
     */
    public final ArrayList<TW_WalletListItem> items = new ArrayList<>();
    public TW_MainResponseModel homeData;

    /**
     * History type sent with every page request. It stays "0" unless the intent carries a "type"
     * extra.
     */
    public String type = "0";

    /**
     * currentPage is the last page appended, and page 1 is the first request. selectedPosition is
     * the row whose ticket screen is open, or -1 when none is.
     */
    public int currentPage = 1,selectedPosition = -1;

    public NestedScrollView scrollView;

    /**
     * Stays 0 until the first reply arrives, so scrolling cannot ask for more pages before then.
     */
    public long totalPages;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);
        TW_CommonMethodsUtils.setupActivity(TW_PointHistoryActivity.this);

        // The cached home data supplies the point value used to format the withdrawn total.
        homeData = LoginPrefs.getObject("HomeData", new Gson(),TW_MainResponseModel.class);

        backButton   = findViewById(R.id.ivback);
        titleView   = findViewById(R.id.txttitle);
        historyList = findViewById(R.id.rvHistoryList);
        noDataImage = findViewById(R.id.nodata);
        scrollView  = findViewById(R.id.nestedScrollView);
        // A TextView must be selected before its marquee will scroll a long title.
        titleView.setSelected(true);

        // The title is set only when a "type" extra exists; otherwise the layout's own text stays.
        if (getIntent().getExtras()!=null && getIntent().getExtras().containsKey("type")){
            type = getIntent().getStringExtra("type");
            titleView.setText(getIntent().getStringExtra("title"));
        }

        backButton.setOnClickListener(view -> onBackPressed());

        if (type.equals("17") || type.equals("37")){
            historyList.setAdapter(new TW_RedeemPointsHistoryAdapter(items, TW_PointHistoryActivity.this, new TW_RedeemPointsHistoryAdapter.ClickListener() {
                @Override
                public void onSeeDetails(int pos) {
                    try {
                        // Only withdraw_type "10" opens the details screen; other types do
                        // nothing. A bad position or a null field throws, and the exception is
                        // printed and ignored.
                        if (items.get(pos).getWithdraw_type().equals("10"))
                            startActivity(new Intent(TW_PointHistoryActivity.this, TW_ScanAndPayDetailsActivity.class)
                                    .putExtra("withdrawID", items.get(pos).getId()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCopyCode(int pos) {
                    try {
                        // A null code copies nothing and shows no toast.
                        String couponeCode = items.get(pos).getCouponeCode();
                        if (couponeCode != null){
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied Text", couponeCode);
                            clipboard.setPrimaryClip(clip);
                            TW_CommonMethodsUtils.showToast(TW_PointHistoryActivity.this, "Copied!");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRaiseTicket(int pos) {
                    try {
                        // Remembered so onActivityResult knows which row to update.
                        selectedPosition = pos;
                        // A ticket id that is non-empty and not "0" means a ticket already exists,
                        // so its id is passed to open the status view. Otherwise the screen opens
                        // to raise a new ticket. Both paths use request code 1000.
                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(items.get(pos).getRaisedTicketId()) &&
                                !items.get(pos).getRaisedTicketId().equals("0")){
                            startActivityForResult(new Intent(TW_PointHistoryActivity.this, TW_HelpContactusActivity.class)
                                    .putExtra("withdrawId", items.get(pos).getId())
                                    .putExtra("transactionId", items.get(pos).getTxnID())
                                    .putExtra("title", "Check Ticket Status")
                                    .putExtra("ticketId", items.get(pos).getRaisedTicketId()),1000);
                        }else {
                            startActivityForResult(new Intent(TW_PointHistoryActivity.this, TW_HelpContactusActivity.class)
                                    .putExtra("withdrawId", items.get(pos).getId())
                                    .putExtra("transactionId", items.get(pos).getTxnID())
                                    .putExtra("title", "Raise a Ticket"), 1000);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onItemClick() {

                }
            }));
        }else {
            // Types other than "17" and "37" use this adapter, which has no click callbacks here.
            historyList.setAdapter(new TW_EarnedPointHistoryAdapter(items, TW_PointHistoryActivity.this, type,false));
        }

        // First request, for page "1".
        new TW_GetWithDrawPointHistoryAsync(TW_PointHistoryActivity.this, type,String.valueOf(currentPage));

        // Request the next page once the list is scrolled to the bottom
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, 3000 px of content in a 1200 px view gives 1800. The test
                // is exact equality.
                if(scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() )) {
                    // For example, with currentPage 2 and totalPages 3 this asks for page "3".
                    // currentPage only advances when showHistory accepts the reply.
                    if (currentPage < totalPages) {
                        new TW_GetWithDrawPointHistoryAsync(TW_PointHistoryActivity.this, type,String.valueOf(currentPage + 1));
                    }
                }
            }
        });

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the ticket screen (request 1000) is handled. If data is
        // null or no row was selected, the call throws, and the exception is caught and printed.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            try {
                items.get(selectedPosition).setRaisedTicketId(data.getStringExtra("ticketId"));
                historyList.getAdapter().notifyItemChanged(selectedPosition);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Cleared on every result so a later result cannot update a stale row.
        selectedPosition = -1;
    }

    /**
     * Appends one page reply and updates the paging state. With currentPage 2, a reply for page
     * "3" is appended and currentPage becomes 3. A repeated reply for page "2" is skipped, and
     * only the visibility lines at the end run. While items is empty, any non-empty reply is
     * accepted, whatever its page number.
     */
    public final void showHistory(TW_EarnedPointHistoryModel pointHistory) {
        this.pointHistory = pointHistory;
        // Either list being non-empty counts as a result, but only getWalletList is appended
        // below. A page already in the list (asked for again before its reply came) is not
        // appended twice.
        if (((pointHistory.getWalletList() != null && pointHistory.getWalletList().size() > 0) ||
                (pointHistory.getData() != null && pointHistory.getData().size() > 0)) &&
                (items.isEmpty() || Integer.parseInt(pointHistory.getCurrentPage()) > currentPage)){
            // The size before adding gives the start of the insertion range. With 20 rows and 10
            // new ones, this calls notifyItemRangeInserted(20, 10).
            int lastCount = items.size();

            if (type.equals("17") || type.equals("37")){
                // Redeem types hide the earnings block and show the withdrawn points converted
                // with the home point value, prefixed by the rupee sign.
                findViewById(R.id.layoutEarning).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.tvTotalWithdrawnAmount)).setText(TW_CommonMethodsUtils.formatPointsAsAmount(this.pointHistory.getWithdrawnPoints(),homeData.getPointValue(),"\u20b9 "));
            }

            items.addAll(this.pointHistory.getWalletList());
            // The first fill refreshes the whole adapter; later pages notify only the inserted
            // range.
            if(lastCount == 0)
                historyList.getAdapter().notifyDataSetChanged();
            else
                historyList.getAdapter().notifyItemRangeInserted(lastCount,this.pointHistory.getWalletList().size());

            // The scroll listener reads both values to decide whether another page exists.
            totalPages = this.pointHistory.getTotalPage();
            currentPage = Integer.parseInt(this.pointHistory.getCurrentPage());

            try {
                // A non-empty HTML note from the reply is shown in the webNote view. Failures here
                // are printed and the list stays as updated.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(pointHistory.getHomeNote())){
                    WebView web = findViewById(R.id.webNote);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.setVisibility(View.VISIBLE);
                    web.loadDataWithBaseURL(null, pointHistory.getHomeNote(), "text/html", "UTF-8", null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Runs for every reply, so an empty first reply shows the no-data image and hides the
        // list.
        historyList.setVisibility(items.isEmpty()?View.GONE:View.VISIBLE);
        noDataImage.setVisibility(items.isEmpty()?View.VISIBLE:View.GONE);
    }
}
