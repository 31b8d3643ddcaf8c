/*
 * Hosts the main screen: a bottom tab bar over a ViewPager of fragment pages, plus a side
 * navigation drawer. initData runs setup in a fixed order: ad setup, drawer styling, tab titles
 * and icons, one fragment per title, the pager adapter, tab bar wiring, a start page taken from
 * the launching intent, and finally the drawer menu. The titles, icon arrays, fragment list and
 * tab entries are read together by index, so they must keep the same length. The back key opens an
 * exit prompt instead of closing the screen. The drawer's cancel-notification entry binds a
 * notification listener service, whose connection is kept in serviceConnection and released on
 * rebind or destroy.
 */
package com.midelix.cleangod.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.activity.base.AbstractActivity;
import com.midelix.cleangod.config.AppConfig;
import com.midelix.cleangod.cg.ad.AdUtils;
import com.midelix.cleangod.fragment.CleanFragment;
import com.midelix.cleangod.fragment.IndexFragment;
import com.midelix.cleangod.fragment.StatusFragment;
import com.midelix.cleangod.fragment.TextFragment;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.lib.news.ui.NewsListFragment;
import com.midelix.cleangod.lifecycle.Initializer;
import com.midelix.cleangod.service.MyNotificationListenerService;
import com.midelix.cleangod.tab.TabEntity;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.utils.ViewUtils;
import com.midelix.common.utils2.PreferenceUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path rather
 * than by class.
 */
@Route(path = "/util/workbench")
public class WorkbenchActivity extends AbstractActivity implements com.afollestad.materialdialogs.folderselector.FolderChooserDialog.FolderCallback {

    private Context context = WorkbenchActivity.this;
    /**
     * One page fragment per tab, in tab order; filled once in initData and read by TabPagerAdapter
     * for both its count and its items.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab entries built from titles and the two icon arrays at the same index, then handed to the
     * tab bar in setupTabsAndPager.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private ThreadLocalRandom random = ThreadLocalRandom.current();
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Set by initTabData as parallel arrays of 3 entries, or 4 in test mode, and always indexed
     * together.
     */
    private String[] titles;
    private int[] unselectedIcons;
    private int[] selectedIcons;

    private View decorView;
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;

    /**
     * Assigned by WorkbenchActivity_ViewBinding, which writes these fields directly, so they
     * cannot be private.
     */
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.drawer_workbench) NavigationView navigationView;

    /**
     * Null until the cancel-notification entry first binds the listener service; replaced on each
     * rebind and released in onDestroy.
     */
    ServiceConnection serviceConnection; // 服务连接

    @Override
    public int getLayoutId() {
        return R.layout.activity_workbench_v1;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        isFeatureEnabled();

        unsubscribeAll();

        applyNavigationStyle();

        // titles must exist before the loops below, because both the fragment list and the tab
        // list are sized by titles.length.
        initTabData();

        // Position maps to a fixed page: 0 IndexFragment, 1 CleanFragment, 2 StatusFragment, and 3
        // NewsListFragment only in test mode, the same case where initTabData adds a fourth title,
        // so fragments.size() ends up equal to titles.length (3 or 4).
        for(int i=0; i<titles.length; i++)
        {
            // switch ViewPager
            if(i == 0)
            {
                String logo = titles[i];
                IndexFragment logoFragment = new IndexFragment();
                fragments.add(logoFragment);
            }
            else if(i == 1)
            {
                String main = titles[i];
                CleanFragment mainFragment = new CleanFragment();
                fragments.add(mainFragment);
            }
            else if(i == 2)
            {
                String content = titles[i];
                StatusFragment contentFragment = new StatusFragment();
                fragments.add(contentFragment);
            }
            else if(i == 3)
            {
                if(AppConfig.isTestMode)
                {
                    NewsListFragment newsFragment = new NewsListFragment();
                    fragments.add(newsFragment);
                }
            }
            else
            {
                String data = titles[i];
                TextFragment dataFragment = TextFragment.newInstance("Switch ViewPager " + data);
                fragments.add(dataFragment);
            }
        }

        // Tab
        for(int i=0; i<titles.length; i++)
        {
            // TabEntity takes the selected icon before the unselected one.
            tabEntities.add(new TabEntity(titles[i], selectedIcons[i], unselectedIcons[i]));
        }

        // 获取主界面对象
        decorView = getWindow().getDecorView();
        // 获取ViewPager
        viewPager = (ViewPager) ViewUtils.findView(decorView, R.id.viewPager);
        // 设置缓冲的界面数，默认缓冲左边一个，右边一个
        viewPager.setOffscreenPageLimit(5);
        // 设置ViewPager的适配器
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        // 底部导航栏
        tabLayout = (CommonTabLayout) ViewUtils.findView(decorView, R.id.tab_layout);
        // Runs after the adapter is set, because it selects page 0 and links the tab bar to the
        // pager. With at most 4 pages, the offscreen limit of 5 set above keeps every page alive,
        // so switching tabs never rebuilds a fragment.
        setupTabsAndPager();

        // getInitialIndex reads a requested start page from the launching intent; only 0 to 3 is
        // applied, and any other value leaves the pager on page 0 from setupTabsAndPager.
        int index = AppUtils.getInitialIndex(getIntent());
         if(index >= 0 && index <= 3)
         {
             setCurrentPage(index);
         }

        setupNavigation();

        // Cleared on every fresh setup; onSaveInstanceState sets it back to true, so a stored true
        // means state was saved and no new setup has run since.
        PreferenceUtils.putBoolean(this, "isDestroyedBySystemKey", false);
    }

    @Override
    protected void initViews()
    {
    }

    /**
     * Left empty so the default back action does not close the screen; the back key is handled in
     * onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode)
        {
            // Back is consumed here and returns true before super is reached, so the default
            // handling never runs and the exit prompt decides whether to leave.
            case KeyEvent.KEYCODE_BACK:
            {
                int currentPosition = viewPager.getCurrentItem();

                subscribeFinishEvent();
                return true;
            }

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves pages straight from fragments and titles; both have the same length, so getPageTitle
     * stays in range for every position up to getCount.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * 必须实现此构造函数
         * @param fm
         */
        public TabPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles[position];
        }
    }

    /**
     * 按返回键时显示退出对话框。
     */
    private void subscribeFinishEvent() {
        showExitDialog();
    }

    /**
     * 初始化广告
     */
    private void isFeatureEnabled()
    {
        AdUtils.initializeAds(this);
    }

    /**
     * Registers the test device and opens the mediation test suite.
     */
    private void unsubscribeAll()
    {
        // Nothing happens unless AppConfig.isPrivacyMode is set; the test-device request
        // configuration is installed in MobileAds before the test suite is launched.
        if (AppConfig.isPrivacyMode)
        {
            List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
            RequestConfiguration.Builder configurationBuilder = new RequestConfiguration.Builder();
            configurationBuilder.setTestDeviceIds(testDeviceIds);
            MobileAds.setRequestConfiguration(configurationBuilder.build());

            MediationTestSuite.launch(this);
        }
    }

    /// lifecycle work
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
       // An exception from the base resume is printed and swallowed, so the screen keeps running.
       try{
           super.onResume();
       }catch (Exception ex){
           ex.printStackTrace();
       }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Stores the new intent so later getIntent calls see it rather than the one that first
        // started the screen.
        setIntent(intent);

        // Re-select page.
        int index = AppUtils.getInitialIndex(intent);
        // Same 0 to 3 range as in initData; other values leave the current page unchanged.
        if(index >= 0 && index <= 3)
        {
            setCurrentPage(index);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The flag goes into both the bundle and preferences; the preference copy outlives the
        // process and is reset to false by initData.
        outState.putBoolean("isDestroyedBySystemKey", true);

        PreferenceUtils.putBoolean(this, "isDestroyedBySystemKey", true);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Releases the notification service binding before the base teardown; unbindService prints
        // and ignores a failure and skips a null connection.
        unbindService();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /// lifecycle work

    /**
     * 设置当前页面
     * @param selectPage
     */
    public void setCurrentPage(int selectPage)
    {
        // Requires initData to have run first, since viewPager is null before that; a page change
        // then fires onPageSelected, which moves the tab bar to match.
        viewPager.setCurrentItem(selectPage);
    }

   /**
     * 处理左边侧滑栏
     */
    private void setupNavigation()
    {
        // Looks up the same drawer view that is bound to the navigationView field.
        NavigationView navView = (NavigationView) findViewById(R.id.drawer_workbench);

        // Control the visibilities of the language and share items.
        updateMenuVisibility();

        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener
                () {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem){
                handleMenuItem(menuItem);
                // Every selection closes the drawer; returning true marks the item as handled, so
                // NavigationView shows it as selected.
                drawerLayout.closeDrawer(Gravity.START);

                return true;
            }
        });

    }

    private void updateMenuVisibility()
    {
        // Get the Menu instance from this NavigationView
        Menu menu = navigationView.getMenu();
        // Find the MenuItem you want to change
        MenuItem languageItem = menu.findItem(R.id.drawer_language);
        MenuItem shareItem = menu.findItem(R.id.drawer_share);

        // Both items follow their AppHelper flags as read when setupNavigation runs.
        boolean important = AppHelper.isLanguageMenuEnabled();
        if(important)
        {
            languageItem.setVisible(true);
        }
        else
        {
            languageItem.setVisible(false);
        }

        important = AppHelper.isShareMenuEnabled();
        if(important)
        {
            shareItem.setVisible(true);
        }
        else
        {
            shareItem.setVisible(false);
        }
    }

    private void applyNavigationStyle()
    {
        AppHelper.setupNavigationView(navigationView);
    }

    /**
     * 处理选中侧滑items
     *
     * @param menuItem
     */
    private void handleMenuItem(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            // 重复模式
            case R.id.drawer_repeatmode:
                AppHelper.showRepeatModeDialog(this, null);
                break;
            case R.id.drawer_autoplaymode:
                AppHelper.showAutoPlayModeDialog(this);
                break;

            case R.id.drawer_cancelnotification:
                // Prepares the cancel request, then asks for notification access; the callback
                // binds the listener service with the context it receives, and the connection then
                // sends the cancel broadcast.
                AppHelper.prepareCancelNotification();
                AppHelper.requestNotificationAccess(this, new Initializer() {
                        @Override
                        public void init(Context context) {
                            bindNotificationService(context);
                        }
                    });

                break;
            case R.id.drawer_removeads:
                AppHelper.openRemoveAds(this);
                break;
            case R.id.drawer_language:
                AppHelper.showLanguageDialog(this);
                break;
            case R.id.drawer_share:
                AppHelper.shareApp(this);
                break;
            case R.id.drawer_more:
                AppHelper.openMoreApps(this);
                break;
            case R.id.drawer_rate:
                AppHelper.openUrl(this, "https://play.google.com/store/apps/details?id=com.midelix.cleangod");
                break;
            case R.id.drawer_feedback:
                AppHelper.openFeedback(this);
                break;
            default:
                break;
        }
    }

    /**
     * 底部导航栏
     */
    private void setupTabsAndPager()
    {
        // 设置Tab数据
        tabLayout.setTabData(tabEntities);

        // Two-way sync: selecting a tab moves the pager, and the pager's onPageSelected callback moves the tab.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                // Switch page
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position)
            {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i2)
            {
            }

            @Override
            public void onPageScrollStateChanged(int position)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Switch Tab
                tabLayout.setCurrentTab(position);
            }
        });

        // Select default page.
        viewPager.setCurrentItem(0);
    }

    /**
     * Test mode adds a fourth news tab; each array built here has one entry per tab in the same
     * order, since initData reads them by the same index.
     */
    private void initTabData()
    {
        // 底部导航栏图标
        if(AppConfig.isTestMode)
        {
            titles = new String[]{
                    ResourceUtils.getString2(this, R.string.lrc),
                    ResourceUtils.getString2(this, R.string.equalizer),
                    ResourceUtils.getString2(this, R.string.status),
                    ResourceUtils.getString2(this, R.string.news)};

            unselectedIcons = new int[]{R.drawable.lrc_unselected_v1, R.drawable.equalizer_unselected_v1, R.drawable.status_unselected_v1, R.drawable.news_unselected_v1};

            selectedIcons = new int[]{R.drawable.lrc_selected_v1, R.drawable.equalizer_selected_v1, R.drawable.status_selected_v1, R.drawable.news_selected_v1};
        }
        else
        {
            titles = new String[]{
                    ResourceUtils.getString2(this, R.string.lrc),
                    ResourceUtils.getString2(this, R.string.equalizer),
                    ResourceUtils.getString2(this, R.string.status)};

            unselectedIcons = new int[]{R.drawable.lrc_unselected_v1, R.drawable.equalizer_unselected_v1, R.drawable.status_unselected_v1};

            selectedIcons = new int[]{R.drawable.lrc_selected_v1, R.drawable.equalizer_selected_v1, R.drawable.status_selected_v1};
        }
    }

    /**
     * Sends a broadcast with the cancel-all action and no explicit target; if sending throws, the
     * cancel-notification setting is turned off.
     */
    private void sendCancelNotificationBroadcast()
    {
        try
        {
            Intent notifyIntent = new Intent();
            notifyIntent.setAction("cancel_all_notification_action");
            sendBroadcast(notifyIntent);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            AppHelper.setCancelNotificationEnabled(this, false);
        }
    }

    /**
     * Any exception is printed and ignored, for example when nothing is bound. Before the first
     * binding serviceConnection is still null and there is nothing to give back.
     */
    public void unbindService()
    {
        try
        {
            if (serviceConnection != null)
            {
                unbindService(serviceConnection);
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * 绑定通知栏Notification 接收器 Service
     */
    public void bindNotificationService(final Context context)
    {
        try
        {
            AppHelper.checkNotificationAccess(context);

            // Drops any earlier connection first, so serviceConnection holds at most one binding
            // at a time.
            unbindService();

            serviceConnection = new ServiceConnection()
            {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service)
                {
                    try
                    {
                        // The cancel broadcast goes out only after the service is bound;
                        // BIND_AUTO_CREATE below creates the listener service if it is not already
                        // running.
                        sendCancelNotificationBroadcast();
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                        AppHelper.setCancelNotificationEnabled(WorkbenchActivity.this, false);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name)
                {
                }
            };

            context.bindService(new Intent(context, MyNotificationListenerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
        catch (Exception exception)
        {
            // A failure while checking access or binding turns the cancel-notification setting
            // off.
            exception.printStackTrace();
            AppHelper.setCancelNotificationEnabled(this, false);
        }
    }

    private void showExitDialog() {
        // The cast requires getCurrentFragment to return a BaseFragment or null.
        AppHelper.showExitPrompt(this, (BaseFragment) getCurrentFragment());
    }

    ///interfaces
    @Override
    public void onFolderSelection(com.afollestad.materialdialogs.folderselector.FolderChooserDialog dialog, File directory) {
    }

    /**
     * Both folder chooser callbacks, this one and onFolderSelection above, exist only to satisfy
     * FolderChooserDialog.FolderCallback and take no action.
     */
    @Override
    public void onFolderChooserDismissed(com.afollestad.materialdialogs.folderselector.FolderChooserDialog dialog) {
    }
    ///interfaces
}
