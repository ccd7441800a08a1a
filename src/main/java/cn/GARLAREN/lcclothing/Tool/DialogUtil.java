/*
 * Builds and shows dialogs for the Context passed to the constructor: a loading spinner that
 * ignores the back key, an advertisement pager filled from a server query, confirm and message
 * prompts that report the choice through DialogClick, and a dial prompt. The spinner is kept in
 * `dialog` so that dismiss() can close it later. getAdvertisement creates `dialog1` but does not
 * show it; the asynchronous response handler fills the pager and then shows it. The other prompts
 * keep their dialog only in a local and close it from their own buttons.
 */
package cn.GARLAREN.lcclothing.Tool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.Myinterface.DialogClick;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;
import cn.GARLAREN.lcclothing.activity.User.User_yhjActivity;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;
import cn.GARLAREN.lcclothing.adapter.ViewPagerAdapter;
import cn.GARLAREN.lcclothing.entity.HomepicModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtil {
    /**
     * Used to inflate every layout and to start activities; the second advertisement page casts it
     * to MenuActivity, so that page needs an activity of that type.
     */
    private Context context;
    /**
     * Holds only the most recent waiting dialog; calling getWaiting twice replaces the reference,
     * so dismiss() reaches only the newest one.
     */
    private Dialog dialog;
    private ViewPager viewpager;
    private ImageLoader imageLoader;
    /**
     * Starts empty so the arrow buttons do nothing until a response arrives; homepic then replaces
     * it with the parsed server list.
     */
    private List<HomepicModle> piclist = new ArrayList<>();
    /**
     * dialog1 is the advertisement dialog, created in getAdvertisement and shown only from
     * intviewpag.
     */
    private Dialog dialog1, dialog2;

    public DialogUtil(Context context) {
        this.context = context;
    }

    /**
     * 正在加载的diloag
     */
    public void getWaiting() {
        dialog = new Dialog(context, R.style.dialog_untran);
        dialog.setContentView(R.layout.waiting);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Returning true for KEYCODE_BACK consumes it, and outside touches are off, so only
        // dismiss() closes this dialog; other keys fall through to default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing if getWaiting has not run yet.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 广告
     */
    public void getAdvertisement() {

        // The view is built before the dialog exists; the click handlers below read dialog1 when
        // clicked, by which time getAdvertisement has assigned it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_advertisement, null);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        ImageView zuo = (ImageView) view.findViewById(R.id.zuo);
        ImageView you = (ImageView) view.findViewById(R.id.you);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        //上一张图片
        zuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size check skips clicks before pictures load, when the pager has no adapter.
                // Wraps to the end: with 3 pages at index 0, 0 - 1 < 0, so it moves to page 2.
                if (piclist.size() != 0) {
                    int nowIndex = viewpager.getCurrentItem();
                    int count = viewpager.getAdapter().getCount();
                    if (nowIndex - 1 < 0) {
                        viewpager.setCurrentItem(count - 1);
                    } else {
                        viewpager.setCurrentItem(nowIndex - 1);
                    }
                }
            }
        });
        //下一张图片
        you.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps to the start: with 3 pages at index 2, 2 + 1 >= 3, so it moves to page 0.
                if (piclist.size() != 0) {
                    int nowIndex = viewpager.getCurrentItem();
                    int count = viewpager.getAdapter().getCount();
                    if (nowIndex + 1 >= count) {
                        viewpager.setCurrentItem(0);
                    } else {
                        viewpager.setCurrentItem(nowIndex + 1);
                    }
                }
            }
        });
        // The request is only started here; its callback runs later and calls intviewpag, which
        // uses the dialog1 created on the next lines.
        homepic();
        dialog1 = new Dialog(context, R.style.selectorDialog);
        dialog1.setContentView(view);
    }

    //图片
    private void homepic() {
        // Posts with empty parameters; the server returns the list of advertisement pictures.
        String url = Constants.BASE_PIC + "LeCaiService/ad/query.do";
        RequestParams params = new RequestParams();
        AsyncHttpClient client = AsyncHttpCilentUtil.getInstance(context);
        client.post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String req = responseBody == null ? null : new String(responseBody);
                // Only HTTP 200 is handled; a null body then shows a toast. The body's "response"
                // field is compared as the string "200", and only then is "data" parsed.
                if (statusCode == 200) {
                    if (responseBody != null) {
                        try {
                            JSONObject json = new JSONObject(req);
                            String response = json.getString("response");
                            if ("200".equals(response)) {
                                Gson gson = new Gson();
                                // Replaces the whole list; a null or empty result leaves the
                                // dialog unshown.
                                piclist = gson.fromJson(json.optString("data"), new TypeToken<List<HomepicModle>>() {
                                }.getType());
                                if (piclist != null && piclist.size() != 0) {
                                    intviewpag();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged, and the dialog stays hidden.
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "请求失败,请稍候再试!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Failed requests are ignored silently, so the advertisement simply never appears.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Builds one pager page per picture in piclist order, sets the adapter, and then shows
     * dialog1; callers reach it only with a non-empty list.
     */
    private void intviewpag() {
        imageLoader = ImageLoader.getInstance();
        int len = piclist.size();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<View> lists = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            View view = inflater.inflate(R.layout.imageview_layout, null);
            ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
            //控制图片的大小
            ImageSize mImageSize = new ImageSize(250, 300);
            // Each image URL is BASE_PIC followed by the picture's image path.
            imageLoader.loadImage(Constants.BASE_PIC + piclist.get(i).getImage(), mImageSize, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    Bitmap bitmap = BitmapUtils.getRoundedBitmap(loadedImage, 15);
                    imageview.setImageBitmap(bitmap);
                }
            });
            // Only the first two pages get click actions; pages from index 2 on are shown without
            // a handler.
            switch (i) {
                case 0:
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null user from the user DAO sends the click to LoginActivity;
                            // otherwise User_yhjActivity opens with the "state" extra set to true.
                            // Either way the advertisement closes.
                            if (DbManager.getWUserDao(context).getUser() == null) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, User_yhjActivity.class);
                                intent.putExtra("state", true);
                                context.startActivity(intent);
                            }
                            dialog1.dismiss();
                        }
                    });
                    break;
                case 1:
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((MenuActivity) context).goshare();
                            dialog1.dismiss();
                        }
                    });
            }
            lists.add(view);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(lists);
        viewpager.setAdapter(adapter);
        dialog1.show();
    }

    /**
     * Shows title as the message. The qchu button reports No and the cancel button reports Yes;
     * both dismiss first, and a null click only closes the dialog.
     */
    public void setOutDialog(String title, final DialogClick click) {
        final Dialog dl = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.cancel_cache, null);
        TextView cancel_cache = (TextView) view.findViewById(R.id.cancel);
        TextView qchuhc = (TextView) view.findViewById(R.id.qchu);
        TextView message = (TextView) view.findViewById(R.id.tv_message);
        message.setText(title);
        dl.setCanceledOnTouchOutside(true);
        dl.setContentView(view);
        dl.show();
        qchuhc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.dismiss();
                if (click != null) {
                    click.No();
                }

            }
        });
        cancel_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.dismiss();
                if (click != null) {
                    click.Yes();
                }

            }
        });
    }

    //取消订单
    public void Cancel() {
        // Both buttons only dismiss. The message view is looked up but not set, so the layout's
        // own text shows.
        final Dialog dl = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.cancel_order, null);
        TextView cancel_cache = (TextView) view.findViewById(R.id.cancel);
        TextView qchuhc = (TextView) view.findViewById(R.id.qchu);
        TextView view1 = (TextView) view.findViewById(R.id.tv_message);

        dl.setCanceledOnTouchOutside(true);
        dl.setContentView(view);
        dl.show();
        qchuhc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.dismiss();
            }
        });
        cancel_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.dismiss();
            }
        });

    }

    //拨打电话
    public static void call(final Context context, final String details) {
        final Dialog dl = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.cancel_cache, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView cancel_cache = (TextView) view.findViewById(R.id.cancel);
        TextView qchuhc = (TextView) view.findViewById(R.id.qchu);
        dl.setCanceledOnTouchOutside(true);
        dl.setContentView(view);
        dl.show();
        tv_message.setText("是否拨打电话:" + details);
        qchuhc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.dismiss();
            }
        });
        cancel_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + details));
                context.startActivity(intent);
                dl.dismiss();
            }
        });
    }

    /**
     * Single-button message: its button dismisses and reports No; Yes is never called from here.
     */
    public void getMessageDialog(String title, final DialogClick click) {
        final Dialog dl = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.message_dialog, null);
        TextView qchuhc = (TextView) view.findViewById(R.id.cancel);
        TextView message = (TextView) view.findViewById(R.id.tv_message);
        message.setText(title);
        dl.setCanceledOnTouchOutside(true);
        dl.setContentView(view);
        dl.show();
        qchuhc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.dismiss();
                if (click != null) {
                    click.No();
                }
            }
        });
    }
}
