/*
 * Shows a ranked list of MapEntity rows, each with rank number, name and a timestamp. getView
 * takes the holder from a recycled row and inflates a fresh row under the condition noted below.
 * It then writes the three texts and tags each view with its position. The shown code does not
 * handle any clicks, selection or image loading for these rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eu.valriza.education.worldmap.R;

import app.db.MapEntity;
import app.util.AppUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public class RankingAdapter extends BaseAdapter
{
   private Context context;
   /**
    * Backing list read by position; getCount reports its size, so the list must not be null.
    */
   private ArrayList<MapEntity> items;
   private int layoutResId;
   private LayoutInflater inflater;
   public boolean selected = false;
   @SuppressWarnings("unused")
   private ThreadPoolExecutor executor;
   private Drawable placeholder = null;

   /**
    * constructor
    * @param context
    * @param layoutId
    * @param items
    */

   public RankingAdapter(Context context, int layoutId, ArrayList<MapEntity> items)
   {
      this.context = context;
      this.items = items;
      layoutResId = layoutId;
      this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
      RankingHolder holder = null;
      MapEntity mapItem;

      try
      {
         // get holder
         if (convertView != null)
            holder = (RankingHolder)convertView.getTag();
         // get item
         mapItem = items.get(position);
         // new views when there is no holder or the holder shows an item with the same id
         if (holder == null || mapItem.getIdentyf() == holder.item.getIdentyf())
         {
            // inflate views
            convertView = inflater.inflate(layoutResId, null);
            // get child views
            holder = new RankingHolder((TextView)convertView.findViewById(R.id.icm_tv_Lp),
                  (TextView)convertView.findViewById(R.id.icm_tv_Name),
                  (TextView)convertView.findViewById(R.id.icm_tv_Data), mapItem);

            // The holder is stored on the row so a later getView for this recycled view can read
            // it back.
            convertView.setTag(holder);
         }
         // update the view
         if (mapItem != null)
         {
            // The rank is converted to text with the project's int-to-string helper.
            holder.rankView.setText(AppUtils.intToString(mapItem.getRank()));
            holder.rankView.setTag(position);
            holder.nameView.setText(mapItem.getName());
            holder.nameView.setTag(position);
            // The pattern renders year-month-day followed by 24-hour hours and minutes.
            holder.dataView.setText(DateUtils.formatDate(mapItem.getDti(), "yyyy-MM-dd HH:mm"));
            // Every child view is tagged with the position it currently shows.
            holder.dataView.setTag(position);
         }
      }
      catch (Exception e)
      {
         // Errors are only printed. The returned view may be partly bound, or still the incoming
         // convertView if the failure came before inflation.
         e.printStackTrace();
      }

      return convertView;
   }

   // Holder to increase effectiveness view
   public class RankingHolder
   {
      public TextView rankView;
      public TextView nameView;
      public TextView dataView;
      /**
       * The entity the row was inflated for. Its identifier is compared in getView when deciding
       * whether to inflate again.
       */
      public MapEntity item;

      /**
       * The constructor is private, but the enclosing adapter can still call it because
       * RankingHolder is its inner class.
       */
      private RankingHolder(TextView rankView, TextView nameView, TextView dataView, MapEntity item)
      {
         this.rankView = rankView;
         this.nameView = nameView;
         this.dataView = dataView;
         this.item = item;
      }
   }
}
