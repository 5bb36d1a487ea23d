/*
 * Drives a screen that hands a chosen Wi-Fi network name and password, together with an optional
 * camera UID, to the native Wi-Fi config routine in nvcP2PComm and to a WifiConfigSession. The
 * user picks an SSID from the scan list and types the password; the UID is typed or filled in from
 * a CaptureActivity scan. startSetup checks the input and starts both sides. onStatusTick then
 * polls GetWIFIConfigStatus for up to 180 ticks and, once that reports success, waits up to 40
 * more ticks before showing success. setupCountdown and successCountdown are the state shared by
 * the click handlers, the tick step and resetSetup.
 */
package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvonia.p2pComm.nvcP2PComm;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WIFISetupActivity extends Activity implements View.OnClickListener
{
    /**
     * Static handle to the live instance, set at the end of onCreate and cleared in onDestroy;
     * getInstance returns null outside that window.
     */
    static WIFISetupActivity current = null;
    public static WIFISetupActivity getInstance()
    {
        return current;
    }
    private Timer timer;

    private EditText uidEditText = null;

    private Button okButton = null;
    private Button setupButton = null;
    private ImageButton refreshButton = null;
    private CheckBox showPwdCheckBox = null;
    private Spinner ssidSpinner = null;
    EditText pwdEditText = null;
    private ProgressBar progressBar = null;
    private TextView progressLabel = null;

    private LinearLayout uidLayout = null;
    private LinearLayout scanLayout = null;

    /**
     * Names shown in the SSID spinner, rebuilt by refreshSsidList; spinner positions index into
     * this array.
     */
    private String[] ssidList;
    private ArrayAdapter ssidAdapter = null;
    /**
     * Ticks left while polling the native config: 180 after startSetup, decremented each tick, -1
     * when idle or after success, and 0 after a timeout.
     */
    private int setupCountdown = -1;
    /**
     * Ticks left before the success message shows; 0 means no success wait is running.
     */
    private int successCountdown = 0;
    /**
     * True once the native config reports success; it switches the setup button from starting
     * setup to opening the camera search screen.
     */
    private boolean configSucceeded = false;

    /**
     * UID typed when setup started; resetSuccessCountdown compares found cameras against it.
     */
    private String targetUid = "";

    /**
     * Rebuilds the spinner from the latest scan results with surrounding quotes stripped, and
     * appends connectSsid at the end when no scanned name ends with it. For example, connected to
     * Home with scan results "Office" and Lab gives Office, Lab, Home. An empty connectSsid is
     * never appended. It ends by requesting a new scan.
     */
    void refreshSsidList(String connectSsid)
    {
        boolean bAppendConnect = false;

        final WifiManager wifiService = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> wifiList = wifiService.getScanResults();
        if(connectSsid.length() > 0) {
            int idx = 0;
            bAppendConnect = true;
            while (idx < wifiList.size()) {
                String ssid = wifiList.get(idx).SSID;
                int nLen = ssid.length();
                // Only names longer than two characters are unquoted, so a bare pair of quotes
                // stays as it is.
                if (nLen > 2)
                    if ((ssid.charAt(0) == '"') && (ssid.charAt(nLen - 1) == '"'))
                        ssid = ssid.substring(1, nLen - 1);
                // endsWith rather than equals, so a scanned name with extra leading text still
                // counts as the connected network.
                if (ssid.endsWith(connectSsid)) {
                    bAppendConnect = false;
                    break;
                }
                idx++;
            }
        }

        if(bAppendConnect)
            ssidList = new String[wifiList.size() + 1];
        else
            ssidList = new String[wifiList.size()];

        for(int i = 0; i<wifiList.size(); i++){
            String ssid = wifiList.get(i).SSID;
            int nLen = ssid.length();
            if(nLen > 2)
                if( (ssid.charAt(0) == '"') && (ssid.charAt(nLen-1)=='"') )
                    ssid = ssid.substring(1,nLen-1);
            ssidList[i] = ssid;
        }
        if(bAppendConnect)
            ssidList[wifiList.size()] = connectSsid;

        ssidAdapter = new ArrayAdapter<String>(WIFISetupActivity.this,
                android.R.layout.simple_spinner_item, ssidList);
        ssidAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ssidSpinner.setAdapter(ssidAdapter);

        ssidAdapter.notifyDataSetChanged();
        // The session receives the connected name and the scan results with their SSIDs as
        // WifiManager reported them.
        configSession.updateScanList(connectSsid, wifiList);
        
        // startScan only requests a scan; getScanResults above returned the results from an
        // earlier one.
        wifiService.startScan();
    }
    
    /**
     * Must run after setContentView, so the views exist, and after configSession is created, since
     * refreshSsidList passes the scan results to it.
     */
    void initViews()
    {
        uidEditText = findViewById(R.id.edUID);
        okButton = findViewById(R.id.btnOK);
        setupButton = findViewById(R.id.btnSetupCamWIFI);
        ssidSpinner = findViewById(R.id.selSSID);
        pwdEditText = findViewById(R.id.edPwd);
        showPwdCheckBox = findViewById(R.id.chkShowPwd);
        progressBar = findViewById(R.id.prgBar);
        progressLabel = findViewById(R.id.lbShowProg);
        refreshButton = findViewById(R.id.btnRefresh);
        uidLayout = findViewById(R.id.layUID);
        scanLayout = findViewById(R.id.layScan);

        okButton.setOnClickListener(this);
        setupButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // The maximum of 180 matches the starting setupCountdown, so progress equals 180 minus the
        // ticks left.
        progressBar.setMax(180);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
        progressLabel.setText(R.string.str_WIFI_Tips);
        setupButton.setText(getResources().getString(R.string.str_StartsetupWIFI));

        configSucceeded = false;
        successCountdown = 0;

        String connectSsid = getCurrentSsid();
        refreshSsidList(connectSsid);

        ssidSpinner.setAdapter(ssidAdapter);
        ssidAdapter.notifyDataSetChanged();

        showPwdCheckBox.setOnCheckedChangeListener(new WifiShowPwdCheckListener(this));
    }

    /**
     * Selects the spinner entry matching ssid, case-insensitively, unless ssid equals the text in
     * the UID field; nothing changes when there is no match.
     */
    void  selectSsid(String ssid)
    {
        boolean bEditUID = ssid.equals(uidEditText.getText().toString());
        if(!bEditUID) {
            for (int i = 0; i < ssidList.length; i++) {
                if (ssidList[i].equalsIgnoreCase(ssid)) {
                    ssidSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Stops both the native config and the session and returns to idle (setupCountdown = -1), so
     * the timer stops polling status; a pending success wait is dropped.
     */
    void resetSetup()
    {
        nvcP2PComm.StopWIFIConfig();
        configSession.stop();
        progressLabel.setText("");
        configSucceeded = false;
        successCountdown = 0;
        setupButton.setText(R.string.str_StartsetupWIFI);
        setupButton.setEnabled(true);
        setupCountdown = -1;
    }

    /**
     * Shortens the success wait to one tick when the found camera's UID is the target, so the next
     * timer tick shows the success state.
     */
    public void resetSuccessCountdown(String uid)
    {
        // Results for other cameras are ignored, and the wait is only shortened, never started.
        if(!targetUid.equals(uid))
            return;
        if(configSucceeded && successCountdown > 1)
            successCountdown = 1;
    }

    /**
     * WifiManager returns the SSID in double quotes when it decodes as UTF-8; the quotes are
     * removed so the name matches the entries in ssidList.
     */
    public String getCurrentSsid() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        String ssid = wm.getConnectionInfo().getSSID();
        int nLen = ssid.length();
        if(nLen > 2)
            if( (ssid.charAt(0) == '"') && (ssid.charAt(nLen-1)=='"') )
                ssid = ssid.substring(1,nLen-1);
        return  ssid;
    }

    boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    /**
     * Checks the form and, when it passes, starts the native config, the session and a 180-tick
     * countdown. Any failed check shows a toast and returns before anything is started.
     */
    void startSetup()
    {
        String phoneSsid = getCurrentSsid();

        String pwd = pwdEditText.getText().toString();
        targetUid = uidEditText.getText().toString();
        successCountdown = 0;
        int nSelSsid = ssidSpinner.getSelectedItemPosition();
        String strSSID;
        // No selection or an out-of-range position gives an empty SSID, which the empty check
        // below rejects.
        if(nSelSsid < 0 || nSelSsid >= ssidList.length)
            strSSID = "";
        else
            strSSID = ssidList[nSelSsid];

        // The selected network may not carry the same name as the camera UID; the comparison
        // ignores case.
        if(strSSID.equalsIgnoreCase(targetUid)) {
            Toast.makeText(WIFISetupActivity.this, R.string.stralm_invalid_ssid, Toast.LENGTH_SHORT).show();
            return;
        }

        if(targetUid.length() > 0) {
            boolean bListSsid = false;
            for (int i = 0; i < ssidList.length; i++)
                if (ssidList[i].equalsIgnoreCase(targetUid)) {
                    bListSsid = true;
                    break;
                }
            // When a network named like the UID is in the scan list, the phone must be connected
            // to that network before setup can start.
            if(bListSsid && !phoneSsid.equalsIgnoreCase(targetUid)){
                Toast.makeText(WIFISetupActivity.this, R.string.stralm_please_cnntap, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(strSSID.length() < 1) {
            Toast.makeText(WIFISetupActivity.this, R.string.stralm_InputSSID, Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled until the countdown runs out, resetSetup runs or the success
        // message shows.
        setupButton.setEnabled(false);
        nvcP2PComm.StartWIFIConfig(strSSID, pwd, targetUid, 0, 0, 3);

        configSession.start();
        configSession.setPassword(pwd);

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        // The label format gets the ticks left, starting at 180; each tick decrements the count
        // and reformats the label.
        setupCountdown = 180;
        String strMsg = String.format(getResources().getString(R.string.stralm_WIFICfgStart), setupCountdown);
        progressLabel.setText(strMsg);
    }

    void openCamSehActivity()
    {
        Intent intent=new Intent(WIFISetupActivity.this, CamSehActivity.class);
        startActivity(intent);
    }

    TimerTask statusTask = new WifiStatusTimerTask(this);
    Handler uiHandler = new WifiSetupUiHandler(this);

    /**
     * Each tick first lets the session advance, then runs the success wait, then the polling
     * countdown. The two counters never run together, because success sets setupCountdown to -1 as
     * it starts the 40-tick wait, and that wait is first decremented on the following tick.
     */
    public void onStatusTick(){
        configSession.onTimerTick();

        // When the wait reaches 0, the label shows the success text and the button is relabelled
        // and re-enabled, so its next press opens the camera search screen.
        if( successCountdown > 0){
            successCountdown--;
            if( successCountdown == 0 ) {
                String strMsg = getResources().getString(R.string.str_WIFI_SetupOK);
                progressLabel.setText(strMsg);
                setupButton.setText(R.string.str_AddNewCamSel);
                setupButton.setEnabled(true);
            }
        }

        if(setupCountdown > 0){
            int nRetCode;
            nRetCode = nvcP2PComm.GetWIFIConfigStatus();
            Log.d("WIFISetupActivity", String.format("GetWIFIConfigStatus %d", nRetCode));

            // A positive status ends polling: the native config and the session stop, and the
            // 40-tick success wait begins, which resetSuccessCountdown can cut to a single tick.
            if(nRetCode > 0){
                nvcP2PComm.StopWIFIConfig();
                configSession.stop();

                String strMsg = getResources().getString(R.string.str_wificfged_waitcnnt);
                progressLabel.setText(strMsg);
                configSucceeded = true;
                successCountdown = 40;
                setupCountdown = -1;
            }else{
                setupCountdown--;
                // Example: the first tick after startSetup takes the count from 180 to 179 and
                // sets progress 1; the last tick sets progress 180.
                progressBar.setProgress(180-setupCountdown);
                // On ticks where the count is a multiple of 5 (175, 170 and so on down to 0), a
                // device status search is started.
                if((setupCountdown%5)==0)
                    nvcP2PComm.StartSehP2PDeviceStatus();

                // At 0 the setup has timed out; setupCountdown stays at 0, so later ticks skip
                // polling until startSetup runs again.
                if(setupCountdown == 0) {
                    nvcP2PComm.StopWIFIConfig();
                    configSession.stop();
                    setupButton.setEnabled(true);
                    String strMsg = getResources().getString(R.string.str_WIFI_SetupError);
                    progressLabel.setText(strMsg);
                }else {
                    String strMsg = String.format(getResources().getString(R.string.stralm_WIFICfgStart), setupCountdown);
                    progressLabel.setText(strMsg);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The scanned code arrives as the bar_code extra; when it is missing, the UID
                // field is left unchanged.
                String strUID = (String) data.getSerializableExtra("bar_code");
                if(strUID != null)
                    uidEditText.setText(strUID);
            }
        }
    }
    @Override
    public void onClick(View v)
    {
        // The setup button has two roles: before success it starts setup, and after success it
        // opens the camera search screen and closes this one.
        if (v == setupButton) {
            if(configSucceeded) {
                openCamSehActivity();
                finish();
            }else {
                startSetup();
            }
        }
        else if (v == okButton) {
            Intent intent = new Intent(WIFISetupActivity.this, CaptureActivity.class);
            // Request code 1 matches the check in onActivityResult.
            startActivityForResult(intent, 1);
        }else if( v == refreshButton){
            // Refresh does nothing while the phone is not connected to Wi-Fi.
            if(isWifiConnected()) {
                String connectSsid = getCurrentSsid();
                refreshSsidList(connectSsid);
                selectSsid(connectSsid);
            }
        }

    }

    WifiConfigSession configSession;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which this order keeps.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wifisetup);
        // The session must exist before initViews, whose call to refreshSsidList uses it.
        configSession = new WifiConfigSession();
        initViews();

        timer = new Timer(true);
        // Daemon timer: statusTask first runs after one second and then every second, on the
        // timer's own thread.
        timer.schedule(statusTask, 1000, 1000);
        current = this;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer, so statusTask no longer runs once the activity is gone.
        timer.cancel();
        current = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Off Wi-Fi the setup button is disabled and shows the connect prompt; the early return
        // skips the list refresh and the device search.
        if(!isWifiConnected()) {
            setupButton.setEnabled(false);
            setupButton.setText(R.string.stralm_PhoneConnectWIFI);
            progressLabel.setText(R.string.stralm_PhoneConnectWIFI);
            return;
        }
        String connectSsid = getCurrentSsid();
        setupButton.setEnabled(true);
        setupButton.setText(R.string.str_StartsetupWIFI);

        progressLabel.setText(R.string.str_WIFI_Tips);
        refreshSsidList(connectSsid);
        selectSsid(connectSsid);

        // A device status search starts each time the screen resumes while on Wi-Fi.
        nvcP2PComm.StartSehP2PDeviceStatus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops any setup in progress and drops any pending success wait.
        resetSetup();
   }
}
