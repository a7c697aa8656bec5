/*
 * Binds a list of CompareItem rows, each showing a type name and two values side by side, to rows
 * inflated from one layout. getView reuses a recycled row when its holder was built for an item of
 * the same type, and otherwise inflates a new one, then fills the three texts. Type 101 values are
 * shown as stored. Other types are parsed to long and formatted as area, GDP or a compact number,
 * and the larger of the two values is tinted green and the smaller red.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eu.valriza.education.worldmap.R;

import app.util.AppUtils;
import app.util.AreaFormatter;

import results.CompareItem;

import java.util.ArrayList;

public class ComparisonAdapter extends BaseAdapter
{
   /**
    * Used in getView to resolve the green and red colour resources.
    */
   private Context context;
   /**
    * Backing list read by position; getCount reports its size, so the list must not be null.
    */
   private ArrayList<CompareItem> items;
   private int layoutResId;
   private LayoutInflater inflater;

   public boolean imagesPaused = false;

   public ComparisonAdapter(Context context, int layoutId, ArrayList<CompareItem> items,
         Handler mHandler, int itemsCount)
   {
      this.context = context;
      this.items = items;
      layoutResId = layoutId;
      // Inflater is fetched once here and reused for every new row in getView.
      this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
      ComparisonHolder holder = null;
      CompareItem item;

      try
      {
         // get holder
         if (convertView != null)
            holder = (ComparisonHolder)convertView.getTag();
         // get item
         item = items.get(position);
         // if convertView is null or type has changed...
         if (holder == null || item.getType() != holder.item.getType())
         {
            // inflate views
            convertView = inflater.inflate(layoutResId, null);
            // get child views
            holder = new ComparisonHolder(
                  (TextView)convertView.findViewById(R.id.iccl_tv_TypeName),
                  (TextView)convertView.findViewById(R.id.iccl_tv_DataA),
                  (TextView)convertView.findViewById(R.id.iccl_tv_DataB),
                  item);

            // Storing the holder on the row lets the next getView call for this recycled view skip
            // inflation and findViewById.
            convertView.setTag(holder);
         }
         // update the view
         if (item != null)
         {
            // Set Title
            holder.typeNameView.setText(item.getTypeName());
            // Each child view is tagged with the position it currently shows.
            holder.typeNameView.setTag(position);

            // Stays 0 unless the two values differ, in which case it holds each resolved colour in
            // turn before that colour is applied.
            int color = 0;
            // Both value views are first reset to the title's colours, because a recycled row may
            // still carry green or red from an earlier item. Rows of type 101, and rows with equal
            // values, keep this neutral colour.
            holder.dataAView.setTextColor(holder.typeNameView.getTextColors());
            holder.dataBView.setTextColor(holder.typeNameView.getTextColors());
            // set Text
            if (item.getType() == 101)
            {
               // Type 101 values are shown verbatim, with no parsing, formatting or colouring.
               holder.dataAView.setText(item.getFirstValue());
               holder.dataBView.setText(item.getSecondValue());
            }
            else
            {
               String dataA;
               String dataB;

               if (item.getType() == 102)
               {
                  // Type 102 values are parsed to long and formatted as an area in km.
                  dataA = AppUtils.formatAreaKm(AppUtils.parseLongText(item.getFirstValue()));
                  dataB = AppUtils.formatAreaKm(AppUtils.parseLongText(item.getSecondValue()));
               }
               else if (item.getType() == 1)
               {
                  // Type 1 values go through the GDP formatter.
                  dataA = AreaFormatter.formatGdp(AppUtils.parseLongText(item.getFirstValue()));
                  dataB = AreaFormatter.formatGdp(AppUtils.parseLongText(item.getSecondValue()));
               }
               else
               {
                  // Any other type falls back to a compact number format.
                  dataA = AppUtils.formatCompactNumber(AppUtils.parseLongText(item.getFirstValue()));
                  dataB = AppUtils.formatCompactNumber(AppUtils.parseLongText(item.getSecondValue()));
               }

               holder.dataAView.setText(dataA);
               holder.dataBView.setText(dataB);

               // Both strings are parsed again here for the comparison. Equal values leave both
               // views in the neutral colour set above.
               if (AppUtils.parseLongText(item.getFirstValue()) != AppUtils.parseLongText(item.getSecondValue()))
               {
                  // the larger value is shown green, the smaller red
                  if (AppUtils.parseLongText(item.getFirstValue()) > AppUtils.parseLongText(item.getSecondValue()))
                  {
                     // Example: first "1500", second "900" gives 1500 > 900, so value A turns
                     // green and value B turns red. Swap them and the else branch below colours
                     // the other way round.
                     color = AppUtils.getColorCompat(context, R.color.color_green_1);
                     holder.dataAView.setTextColor(color);
                     color = AppUtils.getColorCompat(context, R.color.color_red_1);
                     holder.dataBView.setTextColor(color);
                  }
                  else
                  {
                     color = AppUtils.getColorCompat(context, R.color.color_red_1);
                     holder.dataAView.setTextColor(color);
                     color = AppUtils.getColorCompat(context, R.color.color_green_1);
                     holder.dataBView.setTextColor(color);
                  }
               }
            }
            holder.dataAView.setTag(position);
            holder.dataBView.setTag(position);
         }
      }
      catch (OutOfMemoryError | Exception e)
      {
         // Errors, including OutOfMemoryError, are only printed. The returned view may then be
         // partly bound, or still the incoming convertView if the failure came before inflation.
         e.printStackTrace();
      }

      return convertView;
   }

   // Holder to increase effectiveness view
   public class ComparisonHolder
   {
      protected TextView typeNameView;
      protected TextView dataAView;
      protected TextView dataBView;
      /**
       * The item the row was inflated for. getView compares its type with the new item's type to
       * decide whether the row can be reused.
       */
      protected CompareItem item;

      public ComparisonHolder(TextView typeNameView, TextView dataAView, TextView dataBView, CompareItem item)
      {
         this.typeNameView = typeNameView;
         this.dataAView = dataAView;
         this.dataBView = dataBView;
         this.item = item;
      }
   }
}
