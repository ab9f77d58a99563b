/*
 * Shows swipeable images in a HackyViewPager above a row of indicator dots, with each page loaded
 * through ImageLoaderWraper. A caller passes URIs to setImageUris, which stores them, builds the
 * dots and installs the adapter and page-change listener; setCurrentItem then moves the pager and
 * the dots together. Long-pressing a page opens ChatIvContentLongDialog. Its callbacks open
 * TranspondActivity, show a toast, or download that page's image on a background thread and save
 * it as a PNG under /sdcard/jmk/.
 */
package ca.ixraren.jiamenkou.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.TranspondActivity;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.dialog.ChatIvContentLongDialog;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewPager extends FrameLayout {
    private HackyViewPager mViewPager;
    private LinearLayout mLinearLayout;
    private ImageLoaderWraper imageLoaderWraper;
    private List<PhotoView> imageViewsList;// 图片组
    private List<ImageView> dotViewsList;// 点组
    private List<String> imageUris;
    /**
     * Holds the dialog opened by the latest long press; each dialog callback dismisses it if it is
     * still showing.
     */
    private ChatIvContentLongDialog mChatIvContentLongDialog;
    /**
     * Set by setType and compared with 0 in onLongClick; it is -1 until a caller sets it.
     */
    private int type = -1;

    public PhotoViewPager(Context context) {
        this(context, null);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);

        // initUI has just created imageUris empty, so this check is false during construction, and
        // pages only appear after a later setImageUris call.
        if (imageUris.size() > 0) {
            setImageUris(imageUris);
        }

    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Runs first in the constructor because it creates the three lists and finds the pager and dot
     * row that every other method uses. Inflating with this view as root and attach set to true
     * places the layout's children directly in this FrameLayout.
     */
    private void initUI(final Context context) {
        imageViewsList = new ArrayList<PhotoView>();
        dotViewsList = new ArrayList<ImageView>();
        imageUris = new ArrayList<String>();
        imageLoaderWraper = ImageLoaderWraper.getInstance(context.getApplicationContext());

        LayoutInflater.from(context).inflate(R.layout.photo_view_pager, this, true);
        mLinearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        mViewPager = (HackyViewPager) findViewById(R.id.viewPager);
    }

    /**
     * setImageUris must run first, so that the pager has an adapter and the dot list exists. The
     * dots are also updated directly here, rather than left to a page-change callback.
     */
    public void setCurrentItem(int currentItem) {
        System.out.println(currentItem + "***********");
        mViewPager.setCurrentItem(currentItem);
        setImageBackground(currentItem);
    }

    /**
     * Appends the given URIs to those already held, then creates one dot for every URI now held
     * and appends it to the dot row. In each pass the first new dot gets search_page1 and the rest
     * get search_page2.
     */
    public void setImageUris(List<String> imageuris) {
        for (int i = 0; i < imageuris.size(); i++) {
            this.imageUris.add(imageuris.get(i));
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // All dots share this one params object: wrap-content size with a 5-pixel left margin.
        lp.setMargins(5, 0, 0, 0);

        for (int i = 0; i < imageUris.size(); i++) {
            ImageView viewDot = new ImageView(getContext());
            if (i == 0) {
                viewDot.setBackgroundResource(R.drawable.search_page1);
            } else {
                viewDot.setBackgroundResource(R.drawable.search_page2);
            }

            viewDot.setLayoutParams(lp);
            dotViewsList.add(viewDot);
            mLinearLayout.addView(viewDot);

            // This runs inside the loop, so with no URIs held the pager gets no adapter or
            // listener at all. Otherwise each pass replaces the previous adapter, and the last one
            // is kept.
            mViewPager.setAdapter(new MyPagerAdapter());
            mViewPager.setOnPageChangeListener(new MyPageChangeListener());// 设置页面适配器同时设置页面改变监听器
        }

        mViewPager.setFocusable(true);
    }

    /**
     * 设置点的背景图片
     */
    private void setImageBackground(int selectItems) {
        // Exactly the dot at selectItems gets search_page1 and every other dot gets search_page2;
        // an index outside the list leaves all dots plain. With four dots and selectItems 2, dot 2
        // is highlighted and dots 0, 1 and 3 are plain.
        for (int i = 0; i < dotViewsList.size(); i++) {
            if (i == selectItems) {
                dotViewsList.get(i).setBackgroundResource(R.drawable.search_page1);
            } else {
                dotViewsList.get(i).setBackgroundResource(R.drawable.search_page2);
            }
        }
    }

    /**
     * 把网络中的图片转换为文件保存在本地
     */
    private static Bitmap getNetBitmap(String strUrl, File file, Context context) {
        // Fetches strUrl with an HTTP GET and decodes the body into a Bitmap. Only if decoding
        // succeeds is the bitmap written to file as a PNG. Returns the bitmap, or null when the
        // URL is malformed, the request fails or the bytes do not decode. It blocks on the
        // network, so it must be called off the main thread, as save() does.
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        InputStream in = null;
        FileOutputStream out = null;

        try {
            URL url = new URL(strUrl);

            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.connect();

            in = con.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);

            if (bitmap != null) {
                out = new FileOutputStream(file.getPath());
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                out.flush();
                out.close();
            }
            in.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the streams and disconnects even when an exception skipped
            // the closes inside the try.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (con != null) {
                con.disconnect();
            }
        }

        return bitmap;
    }

    /**
     * 图片切换监听器
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            // The listener is installed only when at least one URI is held, and the list never
            // shrinks, so the divisor is never zero. The page count equals the list size, so pos
            // is already in range: with 5 pages, pos 3 selects dot 3.
            setImageBackground(pos % imageUris.size());

        }

    }

    /**
     * PagerAdapter实现图片切换
     */
    private class MyPagerAdapter extends PagerAdapter implements View.OnLongClickListener,
            ChatIvContentLongDialog.ChatContentLongDialogListener {

        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so an identity check
            // is enough.
            return view == object;

        }

        private int p;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position gets a new PhotoView. Its tag records the position so onLongClick
            // knows which URI was pressed.
            PhotoView photoView = new PhotoView(getContext());
            imageLoaderWraper.displayImage(imageUris.get(position), photoView);
            photoView.setTag(position);
            photoView.setOnLongClickListener(this);
            container.addView(photoView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean onLongClick(View v) {
            // p holds the position of the page long-pressed, from its tag; save() downloads the URI
            // at that position.
            p = (Integer) v.getTag();
            if (type == 0) {
                mChatIvContentLongDialog = new ChatIvContentLongDialog(getContext());
                mChatIvContentLongDialog.setChatContentLongDialogListener(this);
                mChatIvContentLongDialog.show();

            } else {
                mChatIvContentLongDialog = new ChatIvContentLongDialog(getContext());
                mChatIvContentLongDialog.setChatContentLongDialogListener(this);
                mChatIvContentLongDialog.show();

            }
            // Returning false reports the long click as not consumed.
            return false;
        }

        /* (non-Javadoc)
         * @see ca.ixraren.jiamenkou.dialog.ChatIvContentLongDialog.ChatContentLongDialogListener#transpond()
         */
        @Override
        public void transpond() {
            // The view's context is cast to BaseActivityController to open TranspondActivity, so
            // any other kind of context throws ClassCastException.
            if (mChatIvContentLongDialog.isShowing()) {
                mChatIvContentLongDialog.dismiss();
            }
            ((BaseActivityController) getContext()).gotoNewActivity(getContext(), TranspondActivity.class, null, false,
                    true);
            Toast.makeText(getContext(), "转发", 1000).show();
        }

        /* (non-Javadoc)
         * @see ca.ixraren.jiamenkou.dialog.ChatIvContentLongDialog.ChatContentLongDialogListener#copy()
         */
        @Override
        public void copy() {
            if (mChatIvContentLongDialog.isShowing()) {
                mChatIvContentLongDialog.dismiss();
            }
            Toast.makeText(getContext(), "复制", 1000).show();
        }

        /* (non-Javadoc)
         * @see ca.ixraren.jiamenkou.dialog.ChatIvContentLongDialog.ChatContentLongDialogListener#save()
         */
        @Override
        public void save() {
            if (mChatIvContentLongDialog.isShowing()) {
                mChatIvContentLongDialog.dismiss();
            }
            Toast.makeText(getContext(), "保存到手机上", 1000).show();

            // The download runs on a new thread because getNetBitmap blocks on the network. The
            // file is named with the current time in milliseconds plus .png, and the jmk directory
            // is created first if it is missing. The returned bitmap is discarded, so only the
            // saved file remains.
            new Thread() {
                @Override
                public void run() {
                    String path = "/sdcard/jmk/" + System.currentTimeMillis() + ".png";
                    String path1 = "/sdcard/jmk/";
                    File file = new File(path1);
                    File file1;

                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    file1 = new File(path);

                    // p is read when the thread runs, so it holds the position from the most
                    // recent long press.
                    getNetBitmap(imageUris.get(p), file1, getContext());

                }
            }.start();
        }

    }

}
