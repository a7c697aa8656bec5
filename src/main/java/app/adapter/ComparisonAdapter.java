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
   private Context context;
   private ArrayList<CompareItem> items;
   private int layoutResId;
   private LayoutInflater inflater;

   public boolean selected = false;

   public ComparisonAdapter(Context context, int layoutId, ArrayList<CompareItem> items,
         Handler mHandler, int itemsCount)
   {
      this.context = context;
      this.items = items;
      layoutResId = layoutId;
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
      CompareItem ifItem;

      try
      {
         // get holder
         if (convertView != null)
            holder = (ComparisonHolder)convertView.getTag();
         // get item
         ifItem = items.get(position);
         // if convertView is null or type has changed...
         if (holder == null || ifItem.getType() != holder.item.getType())
         {
            // inflate views
            convertView = inflater.inflate(layoutResId, null);
            // get child views
            holder = new ComparisonHolder(
                  (TextView)convertView.findViewById(R.id.iccl_tv_TypeName),
                  (TextView)convertView.findViewById(R.id.iccl_tv_DataA),
                  (TextView)convertView.findViewById(R.id.iccl_tv_DataB),
                  ifItem);

            convertView.setTag(holder);
         }
         // update the view
         if (ifItem != null)
         {
            // Set Title
            holder.typeNameView.setText(ifItem.getTypeName());
            holder.typeNameView.setTag(position);

            int color = 0;
            holder.dataAView.setTextColor(holder.typeNameView.getTextColors());
            holder.dataBView.setTextColor(holder.typeNameView.getTextColors());
            // set Text
            if (ifItem.getType() == 101)
            {
               holder.dataAView.setText(ifItem.getFirstValue());
               holder.dataBView.setText(ifItem.getSecondValue());
            }
            else
            {
               String dataA;
               String dataB;

               if (ifItem.getType() == 102)
               {
                  dataA = AppUtils.formatAreaKm(AppUtils.parseLongText(ifItem.getFirstValue()));
                  dataB = AppUtils.formatAreaKm(AppUtils.parseLongText(ifItem.getSecondValue()));
               }
               else if (ifItem.getType() == 1)
               {
                  dataA = AreaFormatter.formatGdp(AppUtils.parseLongText(ifItem.getFirstValue()));
                  dataB = AreaFormatter.formatGdp(AppUtils.parseLongText(ifItem.getSecondValue()));
               }
               else
               {
                  dataA = AppUtils.formatCompactNumber(AppUtils.parseLongText(ifItem.getFirstValue()));
                  dataB = AppUtils.formatCompactNumber(AppUtils.parseLongText(ifItem.getSecondValue()));
               }

               holder.dataAView.setText(dataA);
               holder.dataBView.setText(dataB);

               if (AppUtils.parseLongText(ifItem.getFirstValue()) != AppUtils.parseLongText(ifItem.getSecondValue()))
               {
                  // the larger value is shown green, the smaller red
                  if (AppUtils.parseLongText(ifItem.getFirstValue()) > AppUtils.parseLongText(ifItem.getSecondValue()))
                  {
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
