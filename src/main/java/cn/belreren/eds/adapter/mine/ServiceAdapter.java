/*
 * Lists customer-service contacts, one row per CserversEntity. Each row shows the name, phone, ICQ
 * and WeiXin text, plus a QR image or a fallback icon. getView builds rows with plain findViewById
 * lookups cached in a holder stored in the row's tag. Tapping the qq text opens a URI built from
 * the stored ICQ value and shows a toast if nothing can handle it. Tapping the phone text dials
 * the number through callPhone, which on API 23 and above first asks for CALL_PHONE if it is not
 * yet granted.
 */
package cn.belreren.eds.adapter.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.CserversEntity;
import cn.belreren.eds.models.OperatorService;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.ToastUtils;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {

    private  final int requestCode = 0x1001;
    private Context context;
    private List<CserversEntity> servers;
    private OperatorService operatorService;
    /**
     * Used only as the target of requestPermissions, so this activity receives the permission
     * result. The context handles inflation, toasts and starting intents.
     */
    private Activity activity;

    public ServiceAdapter(Activity activity, Context context, OperatorService operatorService, List<CserversEntity> servers) {
        this.context = context;
        this.servers = servers;
        this.operatorService = operatorService;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget never asks for a row in that case.
        return servers == null ? 0 : servers.size();
    }

    @Override
    public Object getItem(int position) {
        return servers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ServiceViewHolder viewHolder;
        // Views are looked up once per inflated row, and recycled rows reuse the cached references
        // from the tag.
        if (convertView == null) {
            viewHolder = new ServiceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.phoneText = (TextView) convertView.findViewById(R.id.item_phone);
            viewHolder.qqText = (TextView) convertView.findViewById(R.id.item_qq);
            viewHolder.wenxinText = (TextView) convertView.findViewById(R.id.item_wenxin);
            viewHolder.phoneServerIcon = (ImageView) convertView.findViewById(R.id.iv_phone_server);
            viewHolder.qqServerIcon = (ImageView) convertView.findViewById(R.id.iv_qq_server);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ServiceViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(servers.get(position).getCServersName());
        viewHolder.phoneText.setText(servers.get(position).getCServersMPhone());
        viewHolder.qqText.setText(servers.get(position).getCServersICQ());
        viewHolder.wenxinText.setText(servers.get(position).getCServersWeiXin());

        // Any non-null QR value goes to ImageLoader; only null falls back to icon_login_server.
        // Both branches set the image, so a recycled row never keeps an old picture.
        if (servers.get(position).getCServersWeiXinQRCode() != null) {
            ImageLoader.displayDefault(servers.get(position).getCServersWeiXinQRCode(), viewHolder.image);
        } else {
            viewHolder.image.setImageResource(R.drawable.icon_login_server);
        }


        viewHolder.qqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URI string is the stored ICQ value with "&version=1" appended. For example,
                // a stored value V becomes V&version=1.
                String url = "";
                url = url + servers.get(position).getCServersICQ() + "&version=1";
                // startActivity throws when no app handles the URI. The catch turns that, or any
                // other exception, into a fixed message shown through ToastUtils with 2000 as the
                // duration argument.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } catch (Exception e) {
                    ToastUtils.show(context, "\u672a\u5b89\u88c5\u624bQ\u6216\u5b89\u88c5\u7684\u7248\u672c\u4e0d\u652f\u6301", 2000);
                }
            }
        });


        viewHolder.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions start at API 23. Below that, CALL_PHONE is granted at
                // install time, so the number is dialed directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        // This branch only asks for the permission and places no call for this
                        // tap. The answer arrives at the activity's onRequestPermissionsResult
                        // with AppUtils.PERMISSION_REQUEST_CODE.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, AppUtils.PERMISSION_REQUEST_CODE);
                    } else {
                        //拨打电话
                        callPhone(servers.get(position).getCServersMPhone());
                    }
                } else {
                    //拨打电话
                    callPhone(servers.get(position).getCServersMPhone());
                }
            }
        });
        return convertView;
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phoneNum) {
        // Builds a tel: URI from the raw number, so 12345 becomes tel:12345. ACTION_CALL then
        // dials it straight away instead of opening the dialer.
        Uri uri = Uri.parse("tel:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        // Checks CALL_PHONE again, because starting ACTION_CALL without it throws
        // SecurityException. If the permission is missing, the method returns without doing
        // anything.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent);
        }
    }

    /**
     * Filled once when a row is inflated and then read on each reuse through the row's tag.
     */
    static class ServiceViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView qqText;
        TextView wenxinText;
        ImageView image;
        ImageView phoneServerIcon;
        ImageView qqServerIcon;
    }
}
