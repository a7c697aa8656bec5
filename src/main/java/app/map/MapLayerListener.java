/*
 * Declares one callback that receives a CountryData and two int codes.
 */
package app.map;

public interface  MapLayerListener
{
 public void onItemClick(CountryData data, int buttonType, int modeSelection);
};
