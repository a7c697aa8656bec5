package app.map;

public class CountryDetails
{
 public String name = "";     // localized name
 public int area = 0;         // km2
 public int population = 0;
 public int gdp = 0;          // GDP, millions of USD
 public int count = 0;        // number of outline areas on the map

 public CountryDetails(String name, int area, int population, int gdp)
 {
  this.name       = name;
  this.area       = area;
  this.population = population;
  this.gdp        = gdp;
 }
}
