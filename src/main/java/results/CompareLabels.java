/*
 * Maps a comparison row id to a display label from the string resources and to a country's numeric
 * value for that row. Ids 102, 103 and 1 have both a label and a value. Id 101 has only a label,
 * so getValue returns 0 for it, as it does for any unknown id; getLabel returns an empty string
 * for unknown ids.
 */
package results;

import android.content.Context;

import app.map.CountryData;

import eu.valriza.education.worldmap.R;

public class CompareLabels
{
   private Context context;

   public CompareLabels(Context context)
   {
      this.context = context;
   }

   // row label: 101 names, 102 area, 103 population, 1 GDP
   public String getLabel(int id)
   {
      switch (id)
      {
         case 101:
            return context.getResources().getString(R.string.s_country);
         case 102:
            return context.getResources().getString(R.string.s_area);
         case 103:
            return context.getResources().getString(R.string.s_population);
         case 1:
            return context.getResources().getString(R.string.s_gdp);
      }
      return "";
   }

   // row value of a country
   public long getValue(int id, CountryData country)
   {
      switch (id)
      {
         case 102:
            return country.details.area;
         case 103:
            return country.details.population;
         case 1:
            return country.details.gdp;
      }
      return 0;
   }
}
