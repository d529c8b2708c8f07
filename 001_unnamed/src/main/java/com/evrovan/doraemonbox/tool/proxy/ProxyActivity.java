package com.evrovan.doraemonbox.tool.proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import unnamed.StatReporter;
import unnamed.TestUtils;
import unnamed.WifiProxyHelper;

/**
 * 设置代理: sets a host and port as the HTTP proxy of the connected Wi-Fi network, or clears it.
 */
public class ProxyActivity extends ToolBaseActivity implements View.OnClickListener {
    private EditText hostEdit, portEdit;
    private TextView stateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy);
        setToolTitle("设置代理");
        hostEdit = (EditText) findViewById(R.id.proxy_host_et);
        portEdit = (EditText) findViewById(R.id.proxy_port_et);
        stateView = (TextView) findViewById(R.id.proxy_state_tv);
        findViewById(R.id.proxy_set_btn).setOnClickListener(this);
        findViewById(R.id.proxy_clear_btn).setOnClickListener(this);
        showState();
    }

    private void showState() {
        stateView.setText(WifiProxyHelper.isStaticProxy(this) ? "当前Wi-Fi已设置代理" : "当前Wi-Fi未设置代理");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.proxy_set_btn) {
            String host = hostEdit.getText().toString().trim();
            String port = portEdit.getText().toString().trim();
            if (host.isEmpty() || !TestUtils.isPositiveInteger(port) || port.length() > 5) {
                ShowToastShort("请输入代理主机和端口");
                return;
            }
            boolean ok = WifiProxyHelper.setStaticProxy(this, host, Integer.parseInt(port));
            ShowToastShort(ok ? "代理设置成功" : "代理设置失败，请确认已连接Wi-Fi");
            StatReporter.reportToolUsage("设置代理", "30");
        } else {
            ShowToastShort(WifiProxyHelper.clearProxy(this) ? "代理已清除" : "清除代理失败，请确认已连接Wi-Fi");
        }
        showState();
    }

    @Override
    protected void setHelpUrl() {
    }
}
