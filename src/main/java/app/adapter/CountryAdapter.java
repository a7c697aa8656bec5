/*
 * Shows a list of CountryItem rows with name, icon, area and population, and loads each row's
 * icons away from the UI thread. getView reuses a recycled row when its holder was built for an
 * item with the same id, binds cached drawables and formatted numbers, and, unless imagesPaused is
 * set, queues loadImageAsync while either icon is missing. The loader task decodes the item's
 * image at two sizes on an executor, stores both drawables on the item, and posts the item to a
 * CountryImageHandler. That handler sets the image only if the ImageView's tag still holds the
 * position that asked for it.
 */
package app.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.valriza.education.worldmap.R;

import app.util.AppUtils;
import app.util.AreaFormatter;

import results.BitmapResult;
import results.CountryItem;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public class CountryAdapter extends BaseAdapter
{
   private Context context;
   /**
    * Shared between getView on the UI thread and loader tasks, which walk it to drop other items'
    * icons when memory is low.
    */
   private ArrayList<CountryItem> items;
   private int layoutResId;
   private LayoutInflater inflater;
   /**
    * Runs the image-decoding tasks queued by loadImageAsync.
    */
   private ThreadPoolExecutor executor;

   /**
    * When true, getView binds only what is already cached and queues no new loads.
    */
   public boolean imagesPaused = false;

   public CountryAdapter(Context context, int layoutId, ArrayList<CountryItem> items, Handler mHandler)
   {
      this.context = context;
      this.items = items;
      layoutResId = layoutId;
      this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      executor = AppUtils.newLoaderExecutor();
   }

   @Override
   public int getCount()
   {
      return items.size();
   }

   @Override
   public Object getItem(int i)
   {
      return null;
   }

   @Override
   public long getItemId(int i)
   {
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      CountryHolder holder = null;
      CountryItem countryItem;

      try
      {
         // get holder
         if (convertView != null)
            holder = (CountryHolder)convertView.getTag();
         // get item
         countryItem = items.get(position);
         // if convertView is null or item has changed...
         if (holder == null || countryItem.getId() != holder.item.getId())
         {
            // inflate views
            convertView = inflater.inflate(layoutResId, null);
            // get child views
            holder = new CountryHolder((TextView)convertView.findViewById(R.id.icl_tv_Name),
                  (ImageView)convertView.findViewById(R.id.icl_iv_Icon),
                  (TextView)convertView.findViewById(R.id.icl_tv_Area),
                  (TextView)convertView.findViewById(R.id.icl_tv_Populatiuon),
                  countryItem);

            // The holder is kept on the row so a later getView for this recycled view can read it
            // back.
            convertView.setTag(holder);
         }
         // update the view
         if (countryItem != null)
         {
            // set Title
            holder.nameView.setText(countryItem.getName());
            holder.nameView.setTag(position);
            // The image view's tag is the position the row currently shows. CountryImageHandler
            // compares it with the position that requested a load, so results for a row since
            // rebound to another position are dropped.
            holder.imageView.setTag(position);
            // set img
            if (countryItem.getIcon() != null)
               holder.imageView.setImageDrawable(countryItem.getIcon());
            else if (countryItem.getLittleIcon() != null)
               holder.imageView.setImageDrawable(countryItem.getLittleIcon());
            // set Text
            holder.areaView.setText(AreaFormatter.formatAreaKm(countryItem.getArea()));
            holder.areaView.setTag(position);
            // Population is formatted as a millions label, and area as km.
            holder.populationView.setText(AreaFormatter.formatMillionsLabel(countryItem.getPopulation()));
            holder.populationView.setTag(position);
         }
         // load image (if required)
         if (countryItem.getIcon() == null || countryItem.getLittleIcon() == null)
         {
            // A load is queued when either icon is missing, so an item whose large icon was
            // dropped under low memory gets both sizes decoded again.
            if (!imagesPaused)
            {
               try
               {
                  // Any exception from queuing the task is ignored, so the row stays bound even if
                  // no load starts.
                  loadImageAsync(position, holder.imageView, countryItem);
               }
               catch (Exception e)
               {
               }
            }
         }
      }
      catch (OutOfMemoryError | Exception e)
      {
         e.printStackTrace();
      }

      return convertView;
   }

   /**
    * load icon into memory in separate thread
    * @param position
    * @param target
    * @param countryItem
    */

   public void loadImageAsync(final int position, final ImageView target, final CountryItem countryItem)
   {
      // bitmap handler
      Handler bitmapHandler = new CountryImageHandler(position, target);
      // create task (thread for async loading of bitmap)
      Runnable task = new Runnable()
      {
         @TargetApi(9)
         @Override
         public void run()
         {
            Bitmap bitmapSmall = null;
            Bitmap bitmapLittle = null;

            try
            {
               // Both target sizes come from dimension resources as pixel sizes.
               int widthSmall = context.getResources().getDimensionPixelSize(R.dimen.bitmap_density_small_width);
               int heightSmall = context.getResources().getDimensionPixelSize(R.dimen.bitmap_density_small_height);
               int widthLittle = context.getResources().getDimensionPixelSize(R.dimen.bitmap_density_little_width_v1);
               int heightLittle = context.getResources().getDimensionPixelSize(R.dimen.bitmap_density_little_height_v1);

               float density = context.getResources().getDisplayMetrics().density;

               // Dividing the pixel size by the display density turns it back into a
               // density-independent size; e.g. 96 px at density 2.0 gives 48.
               widthLittle = (int)(((float)widthLittle) / density);
               heightLittle = (int)(((float)heightLittle) / density);

               // Low memory is sampled once before decoding. This decides whether other items'
               // icons get cleared after the decode.
               boolean mem_low = AppUtils.isMemoryLow();
               // calculate size of the first bitmap
               int width = (int)(((float)widthSmall) / density);
               int height = (int)(((float)heightSmall) / density);
               // load bitmap
               BitmapResult bRes;
               // First decode: the item's image resource at the small size.
               bRes = AppUtils.loadBitmapWithRetry(context, context.getResources(), countryItem.getImageResId(), 1, width, height, "", false);

               bitmapSmall = bRes.bitmap;
               // load bitmap
               bRes = AppUtils.loadBitmapWithRetry(context, context.getResources(), countryItem.getImageResId(), 1, widthLittle, heightLittle, "", false);

               bitmapLittle = bRes.bitmap;

               // clear unused images
               if (mem_low)
               {
                  CountryItem otherItem;

                  for (int i = 0; i < items.size(); i++)
                  {
                     // The check is repeated before each item, so clearing stops as soon as enough
                     // memory is free.
                     if (!AppUtils.isMemoryLow())
                        break;
                     otherItem = items.get(i);
                     // clear memory
                     if (otherItem != countryItem && otherItem.getIcon() != null)
                        otherItem.setIcon(null);
                  }
               }
               // save icon to memory
               BitmapDrawable bd;
               bd = new BitmapDrawable(context.getResources(), bitmapSmall);
               // The drawables are cached on the item itself, so later getView calls bind them
               // without reloading.
               countryItem.setIcon(bd);
               bd = new BitmapDrawable(context.getResources(), bitmapLittle);
               countryItem.setLittleIcon(bd);
            }
            catch (OutOfMemoryError | Exception e)
            {
            }
            // send handler message
            try
            {
               // Any error above is ignored. The message is still sent if at least one bitmap was
               // decoded, and the handler then shows whichever drawable the item holds.
               if (bitmapSmall != null || bitmapLittle != null)
               {
                  if (countryItem != null)
                  {
                     Message message = new Message();
                     // The message carries the item rather than a bitmap, so the handler reads the
                     // drawables stored on it.
                     message.obj = countryItem;
                     // bitmapHandler was created in loadImageAsync on the calling thread, normally
                     // the UI thread from getView, so handleMessage runs there and not on the
                     // executor thread.
                     bitmapHandler.sendMessage(message);
                  }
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

   // Holder to increase effectiveness view
   public class CountryHolder
   {
      public TextView nameView;
      public ImageView imageView;
      public TextView areaView;
      public TextView populationView;
      /**
       * The item the row was built for. Its id decides in getView whether the recycled row can be
       * reused.
       */
      public CountryItem item;

      public CountryHolder(TextView nameView, ImageView imageView, TextView areaView, TextView populationView,
            CountryItem item)
      {
         this.nameView = nameView;
         this.imageView = imageView;
         this.areaView = areaView;
         this.populationView = populationView;
         this.item = item;
      }
   }

   /**
    * Static nested class, so it holds only the requesting position and target view, not the
    * adapter.
    */
   public static class CountryImageHandler extends Handler
   {
      /**
       * The position that requested the load, checked against the view's tag when the result
       * arrives.
       */
      private int position = -1;
      private ImageView imageView;

      public CountryImageHandler(int position, ImageView imageView)
      {
         this.position = position;
         this.imageView = imageView;
      }
      // run handler messages
      @Override
      public void handleMessage(Message msg)
      {
         try
         {
            // A missing or non-Integer tag throws here and is swallowed, so nothing is set.
            int oldPos = (Integer)imageView.getTag();
            // The row has been recycled for another position since the load was queued, so this
            // result is discarded.
            if (oldPos != position)
               return;
            Object object = msg.obj;
            if (object != null)
            {
               CountryItem countryItem = (CountryItem)object;
               // The larger icon is preferred. If the item holds neither, the view is left
               // unchanged.
               if (countryItem.getIcon() != null)
                  imageView.setImageDrawable(countryItem.getIcon());
               else if (countryItem.getLittleIcon() != null)
                  imageView.setImageDrawable(countryItem.getLittleIcon());
               else
                  return;
            }
         }
         catch (Exception e)
         {
         }
      }
   }
}
