/*
 * Holds one comparison row: a type code, its display name and a string value for each of two
 * sides. Type and name are fixed at construction, while both values can be replaced later through
 * their setters.
 */
package results;

public class CompareItem
{
   private int type;
   private String typeName;
   private String firstValue;
   private String secondValue;

   public CompareItem(int type, String typeName, String firstValue, String secondValue)
   {
      this.type = type;
      this.typeName = typeName;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
   }

   public int getType()
   {
      return type;
   }

   public String getTypeName()
   {
      return typeName;
   }

   public String getFirstValue()
   {
      return firstValue;
   }

   public void setFirstValue(String firstValue)
   {
      this.firstValue = firstValue;
   }

   public String getSecondValue()
   {
      return secondValue;
   }

   public void setSecondValue(String secondValue)
   {
      this.secondValue = secondValue;
   }
}
