/*
 * Holds one country for display: id, name, area, population, a flag resource id and two drawables.
 * Area and population are stored as long. Every other field is read-only through its getter, and
 * only the two drawables have setters, so either icon can be set or replaced after the object is
 * created.
 */
package results;

import android.graphics.drawable.Drawable;

public class CountryItem
{
   private int id;
   private String name;
   private long area;
   private long population;
   private int imageResId;
   private Drawable icon;
   private Drawable littleIcon;

   public CountryItem(int id, String name, String description, long area, long population, long gdp,
         int imageResId, Drawable icon, Drawable littleIcon)
   {
      this.id = id;
      this.name = name;
      this.area = area;
      this.population = population;
      this.imageResId = imageResId;
      this.icon = icon;
      this.littleIcon = littleIcon;
   }

   public int getId()
   {
      return id;
   }

   public String getName()
   {
      return name;
   }

   public long getArea()
   {
      return area;
   }

   public long getPopulation()
   {
      return population;
   }

   public int getImageResId()
   {
      return imageResId;
   }

   public Drawable getIcon()
   {
      return icon;
   }

   public void setIcon(Drawable icon)
   {
      this.icon = icon;
   }

   public Drawable getLittleIcon()
   {
      return littleIcon;
   }

   public void setLittleIcon(Drawable littleIcon)
   {
      this.littleIcon = littleIcon;
   }
}
