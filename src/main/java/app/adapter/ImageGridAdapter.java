/*
 * Shows a grid of AppItem tiles, each an icon and a name string resource, and turns short taps on
 * a tile into messages for a handler given by the caller. getView reuses any recycled tile and
 * rebinds its tags, icon, name and a fresh touch listener. When the item has no icon and loading
 * isn't paused, it also queues loadImageAsync. The loader decodes the image resource on an
 * executor through decodeScaledBitmap, which retries with a larger sample size on
 * OutOfMemoryError, caches the drawable on the item, and posts the bitmap to a BitmapHandler that
 * sets it only if the view's tag still matches. ItemTouchListener keeps press time and point in
 * adapter fields to tell a tap from a drag.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.valriza.education.worldmap.R;

import app.util.AppUtils;
import app.util.DateUtils;

import results.AppItem;
import results.BitmapResult;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public class ImageGridAdapter extends BaseAdapter
{
   private Context context;
   /**
    * Cached so loader tasks can decode resources and read dimensions without going through the
    * context.
    */
   private Resources resources;
   private ArrayList<AppItem> items;
   private int layoutResId;
   private LayoutInflater inflater;
   private ThreadPoolExecutor executor;
   /**
    * Press start time and point are shared by all tile listeners. They are written on ACTION_DOWN
    * and read on ACTION_UP, so they track one gesture at a time.
    */
   private long pressTime;
   PointF pressPoint = new PointF();
   /**
    * A tap must be released in under this many units of DateUtils.currentTimeMillis after the
    * press.
    */
   private final int clickTimeout = 400;
   /**
    * A tap must also move less than this many pixels on each axis between press and release.
    */
   private final int clickSlop = 10;
   /** handler assigned for icon clicks */
   private Handler handler = null;
   /**
    * When true, getView queues no icon loads and tiles show only already cached icons.
    */
   public boolean imagesPaused = false;

   public ImageGridAdapter(Context context, int layoutResId, ArrayList<AppItem> items, Handler handler)
   {
      this.context = context;
      this.layoutResId = layoutResId;
      this.items = items;
      resources = context.getResources();
      this.handler = handler;
      this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Executor that runs the loader tasks queued by loadImageAsync.
      executor = AppUtils.newLoaderExecutor();
   }

   /*
    * (non-Javadoc)
    * @see android.widget.Adapter#getCount()
    */
   @Override
   public int getCount()
   {
      return items.size();
   }

   /*
    * (non-Javadoc)
    * @see android.widget.Adapter#getItem(int)
    */
   @Override
   public Object getItem(int position)
   {
      return null;
   }

   /*
    * (non-Javadoc)
    * @see android.widget.Adapter#getItemId(int)
    */
   @Override
   public long getItemId(int position)
   {
      return 0;
   }

   /*
    * (non-Javadoc)
    * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
    */
   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      GridHolder holder = null;
      AppItem appItem;

      try
      {
         // get holder
         if (convertView != null)
            holder = (GridHolder)convertView.getTag();
         // get app item
         appItem = items.get(position);
         // if convertView is null...
         if (holder == null)
         {
            // inflate views
            convertView = inflater.inflate(layoutResId, null);
            // item pointers
            ImageView ivImage = (ImageView)convertView.findViewById(R.id.i_igv_iv_imageview);
            ivImage.setTag(position);
            TextView tvName = (TextView)convertView.findViewById(R.id.i_igv_tv_name);
            tvName.setTag(position);
            holder = new GridHolder(ivImage, tvName, false, appItem);

            // The holder travels with the view, so any recycled tile is reused regardless of which
            // item it showed before.
            convertView.setTag(holder);
         }
         // load icon
         if (appItem.icon == null)
         {
            if (!imagesPaused)
            {
               try
               {
                  // Failures while queuing the load are ignored, so the tile is still bound below.
                  loadImageAsync(position, holder.imageView, appItem);
               }
               catch (OutOfMemoryError | Exception e)
               {
               }
            }
         }
         // update the view
         holder.imageView.setTag(position);
         // The icon may still be null here, which clears a recycled tile's old image until the
         // async result arrives.
         holder.imageView.setImageDrawable(appItem.icon);
         // A new listener is set on every bind. It reads the position from the view's tag at tap
         // time, so it always acts on the item currently shown.
         holder.imageView.setOnTouchListener(new ItemTouchListener());
         holder.nameView.setTag(position);
         // The name is stored as a string resource id and resolved on each bind.
         holder.nameView.setText(context.getResources().getString(appItem.nameResId));
      }
      catch (OutOfMemoryError | Exception e)
      {
         e.printStackTrace();
      }

      return convertView;
   }

   /**
    * send items message to assigned handler
    * @param mode
    * @param id
    * @param identyf
    * @param appItem
    */

   private void postMessage(final int mode, final int id, final int identyf, final AppItem appItem)
   {
      // The message comes from the handler's pool. what carries the mode, arg1 the grid position
      // and arg2 the identifier.
      Message msg = handler.obtainMessage();
      msg.what = mode;
      msg.arg1 = id;
      msg.arg2 = identyf;
      // assign object
      if (mode == 1)
         msg.obj = appItem;
      // send handler message
      handler.sendMessage(msg);
   }

   /**
    * calculate size of icon
    */

   public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
   {
      // raw height and width of image
      final int height = options.outHeight;
      // The dimensions come from a bounds-only decode done by the caller.
      final int width = options.outWidth;
      int inSampleSize = 1;

      // Images already within the requested size keep a sample size of 1.
      if (height > reqHeight || width > reqWidth)
      {
         final int halfHeight = height / 2;
         final int halfWidth = width / 2;

         // Calculate the largest inSampleSize value that is a power of 2 and keeps both
         // height and width larger than the requested height and width.
         while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth)
         {
            // Example: a 1000x800 image with a 100x100 request halves to 500x400. The loop doubles
            // to 2 (500>100 and 400>100), then to 4 (250>100 and 200>100), and stops at 125 and
            // 100 because 100 is not greater than 100. The result is 4, which decodes to 250x200.
            inSampleSize *= 2;
         }
      }

      return inSampleSize;
   }

   /**
    * decode scaled bitmap
    */

   public BitmapResult decodeScaledBitmap(Resources res, int resId, int sampleSize, int width, int height,
         String message)
   {
      boolean retry;
      // The result starts with no bitmap. Its scale field is overwritten only once a decode gets
      // through.
      BitmapResult br = new BitmapResult(1, null);
      int scale = sampleSize;
      int attempts = 0;

      // At most four OutOfMemoryError failures are allowed before the method gives up and returns
      // with a null bitmap.
      int loops = 4;
      while (loops > 0)
      {
         retry = false;

         try
         {
            // load first bitmap
            if (br.bitmap == null)
               br.bitmap = decodeSampledBitmap(res, resId, width / scale, height / scale, false);

            // Records the divisor that succeeded. Setting loops to 0 ends the loop.
            br.scale = scale;
            loops = 0;
         }
         catch (OutOfMemoryError ooe)
         {
            // retry with a larger sample size
            loops--;
            attempts++;
            // Each failure grows the divisor applied to the requested size; with sampleSize 1 the
            // attempts use 2, 4, 6, then 8. A smaller target makes calculateInSampleSize pick a
            // larger sample size.
            scale = sampleSize * 2 * attempts;
            retry = true;
         }
         catch (Exception ex)
         {
            // try again with the same sample size
         }

         if (retry)
         {
            if (br.bitmap != null)
            {
               // Any bitmap still held is released before the next attempt.
               br.bitmap.recycle();
               br.bitmap = null;
            }
         }
      }

      return br;
   }

   /**
    * load icon into memory in separate thread
    * @param position
    * @param target
    * @param appItem
    */

   public void loadImageAsync(final int position, final ImageView target, final AppItem appItem)
   {
      // bitmap handler
      Handler bitmapHandler = new BitmapHandler(position, target);
      // create task (thread for async loading of bitmap)
      Runnable task = new Runnable()
      {
         @Override
         public void run()
         {
            Bitmap bitmap = null;

            try
            {
               // Target size comes from the small bitmap dimension, divided by density to get back
               // to a density-independent size; e.g. 96 px at density 2.0 gives 48.
               final int width = resources.getDimensionPixelSize(R.dimen.bitmap_density_small_width);
               final int height = resources.getDimensionPixelSize(R.dimen.bitmap_density_small_height);
               // calculate size of bitmap
               float density = resources.getDisplayMetrics().density;
               int w = (int)(((float)width) / density);
               int h = (int)(((float)height) / density);

               // The decode starts at scale 1, and decodeScaledBitmap enlarges it only after
               // OutOfMemoryError.
               bitmap = decodeScaledBitmap(resources, appItem.imageResId, 1, w, h, "").bitmap;
               // save icon
               appItem.icon = new BitmapDrawable(resources, bitmap);
            }
            catch (OutOfMemoryError | Exception e)
            {
            }
            // send handler message
            try
            {
               // Nothing is posted when the decode failed, so the tile keeps whatever it shows.
               if (bitmap != null)
               {
                  Message message = new Message();
                  // The bitmap itself is sent. bitmapHandler was created on the thread that called
                  // loadImageAsync, so it handles the message on that thread's looper.
                  message.obj = bitmap;
                  bitmapHandler.sendMessage(message);
               }
            }
            catch (Exception e)
            {
            }
         }
      };
      // run async thread
      executor.execute(task);
   }

   /**
    * decode bitmap
    * @param resources
    * @param id
    * @param reqWidth
    * @param reqHeight
    * @return bitmap
    */

   public Bitmap decodeSampledBitmap(Resources resources, int id, int reqWidth, int reqHeight, boolean memLow)
   {
      // First decode with inJustDecodeBounds=true to check dimensions
      final BitmapFactory.Options options = new BitmapFactory.Options();
      // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and returns
      // no bitmap, so the sample size can be chosen without loading pixels.
      options.inJustDecodeBounds = true;
      Bitmap bitmap = BitmapFactory.decodeResource(resources, id, options);
      // Calculate inSampleSize
      options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
      // Decode bitmap with inSampleSize set
      options.inJustDecodeBounds = false;
      // The real decode, subsampled by the chosen power of two.
      bitmap = BitmapFactory.decodeResource(resources, id, options);
      // When memLow is true, the result is also stretched to exactly the requested size.
      // decodeScaledBitmap passes false.
      if (bitmap != null && memLow)
         bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);

      return bitmap;
   }

   // Holder to increase effectiveness view
   public class GridHolder
   {
      public ImageView imageView;
      public TextView nameView;
      public AppItem item;

      public GridHolder(ImageView imageView, TextView nameView, Boolean selected, AppItem item)
      {
         super();
         this.imageView = imageView;
         this.nameView = nameView;
         this.item = item;
      }
   }

   /**
    * get all bitmaps
    */

   public static class BitmapHandler extends Handler
   {
      /**
       * Position that requested the load, compared with the view's tag when the bitmap arrives.
       */
      private int position = -1;
      private ImageView imageView;

      public BitmapHandler(int position, ImageView imageView)
      {
         this.position = position;
         this.imageView = imageView;
      }
      /*
       * (non-Javadoc)
       * @see android.os.Handler#handleMessage(android.os.Message)
       */
      @Override
      public void handleMessage(Message msg)
      {
         try
         {
            int oldPos = (Integer)imageView.getTag();
            // A tile recycled for another position ignores the late bitmap. A missing or
            // non-Integer tag throws and is swallowed.
            if (oldPos != position)
               return;
            Object object = msg.obj;
            // is bitmap object
            if (object != null)
            {
               Bitmap bitmap = (Bitmap)object;
               imageView.setImageBitmap(bitmap);
            }
         }
         catch (Exception e)
         {
         }
      }
   }

   /**
    * Item touch listener class
    */

   public class ItemTouchListener implements View.OnTouchListener
   {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
         try
         {
            long pressDuration = 0;
            long currentTime = 0;
            // get point coordinates
            PointF pt = new PointF(event.getX(), event.getY());

            switch (event.getAction())
            {
               case MotionEvent.ACTION_DOWN:
                  // Press time and point are recorded for the tap test made on ACTION_UP.
                  pressTime = DateUtils.currentTimeMillis();
                  pressPoint.set(pt);
                  // create animation
                  Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_item_grid_down);
                  // Any running animation is cleared first, so a quick second press restarts the
                  // press-down animation.
                  try
                  {
                     if (view != null)
                        view.clearAnimation();
                  }
                  catch (Exception e)
                  {
                  }
                  // run animation
                  view.startAnimation(anim);
                  break;

               case MotionEvent.ACTION_UP:
                  // calculate duration of click
                  currentTime = DateUtils.currentTimeMillis();
                  pressDuration = currentTime - pressTime;
                  // Movement is measured per axis in pixels, truncated to int.
                  int dX = (int)Math.abs(pt.x - pressPoint.x);
                  int dY = (int)Math.abs(pt.y - pressPoint.y);
                  // reset to old state
                  try
                  {
                     // The press animation is always cleared on release, whether or not the
                     // gesture counts as a tap.
                     if (view != null)
                        view.clearAnimation();
                  }
                  catch (Exception e)
                  {
                  }

                  // Example: released after 250 units, moved 6 px and 3 px, counts as a tap.
                  // Released after 500, or moved 12 px on either axis, does not.
                  if (pressDuration < clickTimeout && dX < clickSlop && dY < clickSlop)
                  {
                     // click item
                     view.performClick();
                     // get real grid position
                     int position = (Integer)view.getTag();

                     // get appItem
                     AppItem appItem = items.get(position);
                     // post message
                     postMessage(1, position, 0, appItem);
                  }
                  break;

               case MotionEvent.ACTION_CANCEL:
                  // A cancelled gesture clears the animation and never counts as a tap.
                  if (view != null)
                     view.clearAnimation();
                  break;

               default:
                  break;
            }
         }
         catch (Exception ex)
         {
         }

         // Returning false leaves the event to the view's own onTouchEvent.
         return false;
      }
   }
}
