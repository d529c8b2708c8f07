/*
 * Shows the contact directory and the saved receiver emails, and fills the directory from the
 * local database or from a chain of server requests. onCreate starts loader 0, and
 * onContactsLoaded either shows the cached contacts or starts the chain. The chain runs in this
 * order: IPPortRequest, then RequestGroupId for the sub groups of group 4 and their details, then
 * onGroupInfoLoaded builds one bucket per group and asks for the member ids. Member details reach
 * onContactsReceived through onResponse, which files them into contactsByGroup and hands them to
 * contactStore. localMode decides what failures and the retry button do: reload from the server,
 * or fall back to the email list and the add-contact screen.
 */
package com.evrovan.doraemonbox.contact;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.commonui.swipemenulistview.SwipeMenuListView;
import com.evrovan.mobiletoolassist.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ContactEmailDbHelper;
import unnamed.ContactGroupStore;
import unnamed.ContactSwipeMenuCreator;
import unnamed.ContactsLoader;
import unnamed.EmailAdapter;
import unnamed.GroupInfoCallback;
import unnamed.GroupInfoErrorListener;
import unnamed.GroupInfoListener;
import unnamed.GroupMemberIdsErrorListener;
import unnamed.GroupMemberIdsListener;
import unnamed.InsertContactsTask;
import unnamed.NonCancelableProgressDialog;
import unnamed.UrlLauncher;
import unnamed.UserInfoDbHelper;

public class ContactActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks,
        View.OnClickListener, ErrorListener, Listener, GroupInfoCallback {

    /**
     * Converts using the screen density, so 16 dp at a density of 2.0 gives 32 px; the int cast
     * drops any fraction.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * These static wrappers let helper classes outside this class reach private members; each one
     * only forwards to the instance.
     */
    public static int dpToPx(ContactActivity activity, int dp) {
        return activity.dpToPx(dp);
    }

    public static void queryUserInfos(ContactActivity activity, IdsArray uids) {
        activity.queryUserInfos(uids);
    }

    public static UserInfoDbHelper getContactsDb(ContactActivity activity) {
        return activity.contactsDb;
    }

    /**
     * Receives the grouped contacts for display and is cleared whenever the contacts database is
     * cleared.
     */
    private ContactGroupStore contactStore = null;

    private ExpandableListView receiversListView = null;
    /**
     * Maps a group name to its contacts. It is replaced by the loader's map in onContactsLoaded,
     * and onGroupInfoLoaded puts in fresh empty buckets that onContactsReceived then fills.
     */
    private HashMap<String, ArrayList<ContactInfo>> contactsByGroup = new HashMap<String, ArrayList<ContactInfo>>();
    /**
     * Maps a group id, as a string, to the group name; it stays null until the first
     * onGroupInfoLoaded.
     */
    private HashMap<String, String> groupNames = null;

    /**
     * Second step of the server chain; IPPortRequest starts it after both success and failure.
     */
    RequestGroupId groupIdRequest = null;

    private Gson gson = null;
    private UserInfoDbHelper contactsDb = null;

    private String tag = ContactActivity.class.getSimpleName();

    /**
     * Maps a contact name to its entry from getContact.php, for use by fillIpPort. It is null
     * until that request succeeds, and a later entry with the same name replaces an earlier one.
     */
    HashMap<String, ContactInfo> ipPortMap = null;
    private IPPortRequest ipPortRequest = new IPPortRequest(this);

    /**
     * Highest id in the contacts database, read only when cached contacts are shown. A new contact
     * gets maxId + 1, so its id is 0 if maxId was never read.
     */
    private int maxId = -1;

    private NonCancelableProgressDialog loadingDialog = null;

    private RelativeLayout loadFailLayout = null;
    private Button retryButton = null;
    private TextView infoText = null;

    /**
     * Set in onContactsLoaded when the server path starts. True makes failures show the retry view
     * and retry reload from the server; false makes both fall back to the email list.
     */
    private boolean localMode = false;

    /**
     * Holds the saved receiver emails shown in currentListView, kept apart from contactsDb, which
     * holds the directory.
     */
    private ContactEmailDbHelper dbHelper;

    /**
     * Embeds the ids as a URL-encoded JSON array inside the call parentheses, so ids [3,7] give
     * "...getUsersByIds(%5B3%2C7%5D)"; the reply arrives in onResponse as a ContactInfoArray.
     */
    private void queryUserInfos(IdsArray uids) {
        final String usersQueryServiceUrl = "http://venus.example/anonymous/call/userInfoQuery.getUsersByIds(";
        UrlLauncher.request(usersQueryServiceUrl + Uri.encode(gson.toJson(uids)) + ")", ContactInfoArray.class, this, this);
    }

    private EmailAdapter listAdapter;
    private SwipeMenuListView currentListView;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupSystemUi() {
    }

    /**
     * Sets the private flag through reflection so hasPermanentMenuKey reports false, which makes
     * the action bar show its overflow menu; any failure is printed and ignored.
     */
    private void disablePermanentMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field submenuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            submenuKeyField.setAccessible(true);
            submenuKeyField.setBoolean(config, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupMenu(SwipeMenuListView lv) {
        lv.setMenuCreator(new ContactSwipeMenuCreator(this));
    }

    /**
     * Fetches member ids for group 4; runs only after onGroupInfoLoaded has filled groupNames,
     * which onContactsReceived reads later.
     */
    private void requestGroupMembers() {
        final String groupMembersQueryUrl = "http://venus.example/anonymous/call/userInfoQuery.getGroupMemberUserIds(4,true)";
        UrlLauncher.request(groupMembersQueryUrl, IdsArray.class, new GroupMemberIdsListener(this), new GroupMemberIdsErrorListener(this));
    }

    /**
     * Called after the menu is inflated; it is empty here, so overriding it is the way to adjust
     * the menu.
     */
    protected void onOptionsMenuReady() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another activity refreshes either the email list or the server data,
        // depending on localMode.
        reloadContacts();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCreate(Bundle savedInstanceState) {
        Log.i("mytest", "start create " + System.currentTimeMillis());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acvitity_contact);
        // Skipped when the theme has no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("联系人");
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Sets the whole option mask at once; DISPLAY_HOME_AS_UP is what makes taps on the
            // icon arrive as android.R.id.home in onOptionsItemSelected.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE);
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.doraemonblue));
        }
        disablePermanentMenuKey();
        loadingDialog = new NonCancelableProgressDialog(this);

        receiversListView = (ExpandableListView) this.findViewById(R.id.receiversLV);
        loadFailLayout = (RelativeLayout) this.findViewById(R.id.id_layout_loading_fail);
        retryButton = (Button) this.findViewById(R.id.id_retry_btn);
        infoText = (TextView) this.findViewById(R.id.id_phoneinfo_tv);
        // The same button acts as retry or as "add email", depending on localMode in onClick.
        retryButton.setOnClickListener(this);
        contactStore = new ContactGroupStore(this);
        gson = new GsonBuilder().create();

        groupIdRequest = new RequestGroupId(this, this);

        // Created before initLoader so that onCreateLoader can hand it to the loader.
        contactsDb = new UserInfoDbHelper(this, "contacts", null, 7);
        // Loader id 0 is restarted in onActivityResult; its result arrives in onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);

        setupSystemUi();

        dbHelper = new ContactEmailDbHelper(this, "droadb", null, 7);
        currentListView = (SwipeMenuListView) findViewById(R.id.currentLv);
        listAdapter = new EmailAdapter(this, currentListView, dbHelper);
        // Must follow the adapter's creation, because refreshList binds listAdapter.
        refreshList(currentListView);

        setupMenu(currentListView);
        Log.i("mytest", "finish create " + System.currentTimeMillis());
    }

    @Override
    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
        // Reuses contactsDb, opening it here only if onCreate has not done so yet.
        ContactsLoader loader = new ContactsLoader(this);
        if (contactsDb == null) {
            contactsDb = new UserInfoDbHelper(this, "contacts", null, 7);

        }
        loader.setContactsDb(contactsDb);
        return loader;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        hideLoading();
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader's Boolean tells whether cached contacts were found.
        onContactsLoaded(loader, (Boolean) data);
    }

    /**
     * Does nothing in localMode, so server data already shown is not overwritten by a later loader
     * run. Otherwise cached data is shown at once along with maxId, and without a cache the server
     * chain starts.
     */
    public void onContactsLoaded(Loader<Boolean> loader, Boolean cacheUsed) {
        if (!localMode) {
            contactsByGroup = ((ContactsLoader) loader).getContacts();
            if (cacheUsed || ipPortRequest == null) {
                contactStore.setContacts(contactsByGroup);
                if (contactsDb != null)
                    maxId = contactsDb.getMaxId();
                if (loadFailLayout != null)
                    loadFailLayout.setVisibility(View.GONE);
            } else {
                // With a mail saved, the directory now comes from the server (local mode): its
                // failure shows the failure view, whose button reloads from the server.
                localMode = dbHelper.getEmails() != null;
                ipPortRequest.Request();
            }
        }
    }

    /**
     * Binds the saved emails to the list. A null list means no email is saved: the directory is
     * cleared and the failure view turns into an add-email prompt, whose button opens
     * ContactInfoActivity through onClick.
     */
    public void refreshList(SwipeMenuListView listView) {
        ArrayList<String> emailList = dbHelper.getEmails();
        listAdapter.setItems(emailList);
        listView.setAdapter(listAdapter);
        if (emailList == null) {
            if (loadFailLayout != null) {
                contactStore.clear();
                if (contactsDb != null)
                    contactsDb.clearUsers();
                infoText.setText(R.string.toast_not_set_email);
                retryButton.setText("添加邮箱");
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Contacts flagged isDeleted == 1 are skipped. Each kept contact goes to the group named by
     * its first group id, or to "其他" when it has no group id or that id is unknown. The bucket
     * lists must already exist from onGroupInfoLoaded, or get() returns null and add throws.
     */
    public void onContactsReceived(ContactInfoArray contactInfos) {
        // The dialog is dismissed even when the reply is empty.
        hideLoading();
        if (contactInfos == null || contactInfos.isEmpty())
            return;
        for (ContactInfo contactInfo : contactInfos) {
            if (contactInfo.isDeleted == 1) continue;
            fillIpPort(contactInfo);
            // For example, a contact whose first group id names the group "Dev" goes into the
            // "Dev" bucket; a contact with no ids, or whose first id is not in groupNames, goes
            // into "其他".
            String groupName = contactInfo.userGroupIds.length >= 1 ? groupNames.get(contactInfo.userGroupIds[0]) : null;
            if (contactInfo.userGroupIds.length >= 1 && groupName != null) {
                contactInfo.groupName = groupName;
                ArrayList<ContactInfo> groupContacts = contactsByGroup.get(groupName);
                groupContacts.add(contactInfo);
            } else {
                contactInfo.groupName = "其他";
                ArrayList<ContactInfo> others = contactsByGroup.get("其他");
                others.add(contactInfo);
            }
        }
        // Published once, after every contact has been filed.
        contactStore.setContacts(contactsByGroup);

        // Stores the same array the loop read into the contacts database on a background task.
        new InsertContactsTask(this, null).execute(contactInfos);

    }

    @Override
    public void onGroupInfoLoaded(GroupInfoArray groupInfos) {
        if (groupNames == null)
            groupNames = new HashMap<String, String>();
        for (GroupInfo group : groupInfos) {
            contactsByGroup.put(group.name, new ArrayList<ContactInfo>());
            groupNames.put(String.valueOf(group.id), group.name);
        }
        groupNames.put("99999", "其他");
        contactsByGroup.put("其他", new ArrayList<ContactInfo>());
        requestGroupMembers();
    }

    /**
     * Outside localMode this only redraws the email list; in localMode it restarts the chain at
     * IPPortRequest, shows the dialog and hides the failure view.
     */
    public void reloadContacts() {
        if (!localMode) {
            hideLoading();
            refreshList(currentListView);
        } else {
            if (ipPortRequest != null) {
                ipPortRequest.Request();
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
            if (loadFailLayout != null) {
                loadFailLayout.setVisibility(View.GONE);
            }
        }
    }

    public void hideLoading() {
        // The isShowing check makes repeated calls do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Outside localMode a failure falls back to the email list, which shows the add-email prompt
     * if no email is saved; in localMode it shows the retry view.
     */
    public void showLoadFailure() {
        if (!localMode) {
            hideLoading();
            refreshList(currentListView);
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (loadFailLayout != null) {
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches contacts by name and leaves ip and port unchanged when there is no map or no match.
     */
    private void fillIpPort(ContactInfo contactInfo) {
        if (ipPortMap != null) {
            ContactInfo ipContact = ipPortMap.get(contactInfo.name);
            if (ipContact != null) {
                contactInfo.ip = ipContact.ip;
                contactInfo.port = ipContact.port;
            }
        }
    }

    /**
     * First step of the server chain. Its result only adds ip and port to contacts, so either
     * outcome moves on to RequestGroupId.
     */
    static class IPPortRequest implements ErrorListener, Listener<ContactInfoArray> {

        final ContactActivity activity;

        IPPortRequest(ContactActivity activity) {
            this.activity = activity;
        }

        public void Request() {
            final String getContactUrl = "http://203.0.113.16/contact/getContact.php";
            UrlLauncher.request(getContactUrl, ContactInfoArray.class, this, this);
        }

        @Override
        public void onResponse(ContactInfoArray response) {
            // A null reply keeps any map from an earlier request.
            if (response != null) {
                activity.ipPortMap = new HashMap<String, ContactInfo>();
                for (ContactInfo c : response) {
                    activity.ipPortMap.put(c.name, c);
                }
            }
            if (activity.groupIdRequest != null) {
                activity.groupIdRequest.Request();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (activity.groupIdRequest != null) {
                activity.groupIdRequest.Request();
            }
        }

    }

    /**
     * Fetches the sub group ids of group 4 and then their details. gInfoUpdate holds the callback
     * passed in, which onCreate sets to the activity itself.
     */
    public static class RequestGroupId implements
            ErrorListener, Listener<IdsArray> {
        public final ContactActivity activity;
        public GroupInfoCallback gInfoUpdate = null;

        public RequestGroupId(ContactActivity activity, GroupInfoCallback groupInfoUpdate) {
            this.activity = activity;
            gInfoUpdate = groupInfoUpdate;
        }

        public void Request() {
            UrlLauncher.request("http://venus.example/anonymous/call/userInfoQuery.getSubUserGroupIds(4)", IdsArray.class, this, this);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failure here ends the chain through showLoadFailure.
            activity.showLoadFailure();
        }

        @Override
        public void onResponse(IdsArray response) {
            // Forwards the returned ids as a URL-encoded JSON array, e.g. [2,5] gives
            // "...getUserGroupsByIds(%5B2%2C5%5D)", which the server reads as ([2,5]).
            String gidsJson = Uri.encode(new Gson().toJson(response));
            UrlLauncher.request("http://venus.example/anonymous/call/userInfoQuery.getUserGroupsByIds(" + gidsJson + ")", GroupInfoArray.class,
                    new GroupInfoListener(this),
                    new GroupInfoErrorListener(this));
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact_menu, menu);
        onOptionsMenuReady();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;

        switch (item.getItemId()) {
            case R.id.add_contact:
                i = new Intent(ContactActivity.this, ContactInfoActivity.class);
                i.putExtra("ifadd", true);
                // Same add flow as the retry button outside localMode; the request code is matched
                // in onActivityResult.
                i.putExtra("id", maxId + 1);
                startActivityForResult(i, Activity.RESULT_FIRST_USER);
                break;

            case R.id.refresh_contact:
                // Clears the stored directory first, so the reload cannot show stale contacts.
                contactStore.clear();
                if (contactsDb != null) contactsDb.clearUsers();
                reloadContacts();
                break;

            case R.id.clear_contact:
                contactStore.clear();
                if (contactsDb != null) contactsDb.clearUsers();
                // Unlike refresh, this also deletes the saved emails and resets the global
                // receiver email.
                dbHelper.clear();
                refreshList(currentListView);
                AssistApplication.setReceiverEmail("");
                break;
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }

        // Returns true for every item, including ones not handled above.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked here, so any result carrying an intent counts. An add
        // with id 5 inserts the contact, while a missing id (-1) takes the update path even when
        // ifadd is true.
        if (requestCode == Activity.RESULT_FIRST_USER && data != null) {
        	/*更新receiver list*/
            ContactInfo updateContact = new ContactInfo();
            updateContact.id = data.getIntExtra("id", -1);
            updateContact.name = data.getStringExtra("name");
            updateContact.email = data.getStringExtra("email");
            updateContact.ip = data.getStringExtra("ip");
            updateContact.port = data.getStringExtra("hostport");
            updateContact.groupName = data.getStringExtra("group");
            boolean ifAdd = data.getBooleanExtra("ifadd", false);
            if (ifAdd && updateContact.id != -1) {
                if (contactsDb != null) contactsDb.insertContact(updateContact);
            } else {
                if (contactsDb != null) contactsDb.updateContact(updateContact);
            }

            if (updateContact.email != null && updateContact.email.length() > 0) {
                // The email is passed as both arguments.
                dbHelper.addEmail(updateContact.email, updateContact.email);
                listAdapter.setItems(dbHelper.getEmails());
            }
            // Restarting loader 0 makes onContactsLoaded read the updated database again.
            getSupportLoaderManager().restartLoader(0, null, this);
        } else if (requestCode == 2 && resultCode == 3) {
            //刷新
            if (data == null) {
                listAdapter.refresh();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showLoadFailure();
    }

    @Override
    public void onResponse(Object response) {
        onContactsReceived((ContactInfoArray) response);
    }

    @Override
    public void onClick(View v) {
        if (!localMode) {
            hideLoading();
            Intent i = new Intent(ContactActivity.this, ContactInfoActivity.class);
            i.putExtra("ifadd", true);
            i.putExtra("id", maxId + 1);
            startActivityForResult(i, Activity.RESULT_FIRST_USER);
        } else {
            reloadContacts();
        }
    }

}
