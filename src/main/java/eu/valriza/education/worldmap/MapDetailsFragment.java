/*
 * Edits the name and type of a map record, creating a new record when no existing one is loaded.
 * onCreateView binds the views, then initialize either resets and stores the form state (editing)
 * or reloads it from preferences, loads the entity for mapId and fills the fields. The text
 * watcher mirrors the name field into name and the spinner listener mirrors the chosen type into
 * selectedType; savePrefs stores mapId, name and type on pause and after a save. The save button
 * validates, checks the name is unused, writes the record and sends message 14 to the handler.
 */
package eu.valriza.education.worldmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.db.MapEntity;
import app.util.AppUtils;
import app.util.DbAccess;
import app.util.DateUtils;
import app.util.ResourceArrays;
import app.util.TypeSpinnerAdapter;
import app.settings.AnalyticsTracker;

import java.util.Locale;

public class MapDetailsFragment extends Fragment {
    // SUB-CLASSES
    public class TypeSelectListener implements AdapterView.OnItemSelectedListener {
        TypeSpinnerAdapter.TypeOption[] types;

        public TypeSelectListener(TypeSpinnerAdapter.TypeOption[] types) {
            this.types = types;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent == typeSpinner) {
                int type = AppUtils.parseIntText(types[position].getValue());
                onTypeChanged(type);
                selectedType = type;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    //VARIABLES
    private TMApplication app;

    //Parameters
    public long mapId;
    /**
     * Mirrors the name field; saveEntry writes this value, while validation and the uniqueness
     * check read the field itself.
     */
    private String name; //map name
    private int selectedType;
    /**
     * Null means a new record is created on save; loadEntry fills it only for a positive mapId.
     */
    private MapEntity entry; //map being edited
    /**
     * Decides in initialize between resetting the form and reloading it from preferences.
     */
    public boolean isEditing;

    //Communication
    public Handler handler;

    //Fields
    private Spinner typeSpinner;
    private TypeSpinnerAdapter typeAdapter;
    private TextView typeLabel;
    public TextView titleView;
    private EditText nameEdit;
    private Button saveButton;

    //CONSTRUCTORS
    public MapDetailsFragment() {
        //Required empty public constructor
        mapId = 0;
        name = "";
        selectedType = 1;
        entry = null;
    }

    /**
     * Android recreates fragments through the no-argument constructor, where isEditing stays
     * false, so a recreated form reloads mapId and its fields from preferences.
     */
    @SuppressLint("ValidFragment")
    public MapDetailsFragment(Handler handler, boolean isEditing, long mapId) {
        this.name = "";
        this.selectedType = 1;
        entry = null;
        this.isEditing = isEditing;
        this.mapId = mapId;
        this.handler = handler;
    }

    //FUNCTIONS
    public static void hideKeyboard(Activity activity) { //hide keyboard
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached View supplies the token so the call can still be
        // made.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void setupTypeSpinner() {
        //Load entry
        loadEntry();

        //Build array of items
        int defaultTypes = 1;
        // Each pair holds a type value and the string resource id of its label.
        int[][] uiTypes = ResourceArrays.loadIntPairs(getActivity(),
                R.array.db_array_type_map, defaultTypes);

        //Estimate number of types
        int typeCount = 0;
        int offset = 0;
        // A new map gets a placeholder row at position 0 and the real types shift by one; e.g. 3
        // types give 4 rows with types at 1 to 3, while an existing map gets 3 rows at 0 to 2.
        if (mapId == 0) {
            typeCount = uiTypes.length + 1;
            offset = 1;
        } else {
            typeCount = uiTypes.length;
        }

        //Build type options adapter
        typeAdapter = new TypeSpinnerAdapter(getActivity(),
                typeSpinner, typeCount);

        if (mapId == 0) {
            typeAdapter.addItem(0, "0",
                    getResources().getString(R.string.d_select_from_the_list));
        }

        //Assign type option by applying currently selected type
        String typeFull;
        for (int i = 0; i < uiTypes.length; i++) {
            typeFull = getResources().getString(uiTypes[i][1]);
            typeAdapter.addItem(offset + i, AppUtils.intToString(uiTypes[i][0]),
                    typeFull);
        }

        //Populate - choose the first by default
        if (mapId == 0) typeAdapter.setSelectedId(selectedType);
        else typeAdapter.setSelectedId((selectedType > 0) ? selectedType : 0);

        //Form change listener
        TypeSpinnerAdapter.TypeOption[] types = typeAdapter.getItems();
        // The item array is taken only after every row is added, so spinner positions index it
        // directly.
        typeSpinner.setOnItemSelectedListener(new TypeSelectListener(types));
    }

    private void onTypeChanged(int type) {
    }

    @Override
    public void onPause() {
        // Storing the form here lets a later non-editing initialize restore unsaved input.
        super.onPause();

        //Save
        savePrefs();
    }

    protected void bindViews(View parent) {
        // All lookups share one try, so a failure leaves the remaining views unbound without any
        // message.
        try {
            titleView = (TextView) parent.findViewById(
                    R.id.fmd_tv_title);
            titleView.setText(
                    getResources().getString(R.string.d_details) +
                            "(" + getResources().getString(R.string.s_map) + ")");

            //Get and set name
            nameEdit = (EditText) parent.findViewById(R.id.fmd_et_name);
            // Names are capped at 50 characters.
            nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    name = nameEdit.getText().toString();
                }
            });

            //Get spinner types
            typeSpinner = (Spinner) parent.findViewById(R.id.fmd_sp_type);
            typeLabel = (TextView) parent.findViewById(R.id.fmd_tv_type);

            //Save button
            saveButton = (Button) parent.findViewById(R.id.fmd_btn_save);
            // The return of saveEntry is ignored here; problems appear as dialogs, and every save
            // that passes the checks is reported through message 14.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Hide keyboard
                    hideKeyboard(getActivity());

                    //Save
                    saveEntry(mapId);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Send a message (only message-ID) to the handler
     * with the specified message ID.
     */
    public void sendMessage(int msgId) {
        try {
            Message m = handler.obtainMessage();
            m.what = msgId;
            m.arg1 = 0;
            m.arg2 = 0;
            m.obj = null;
            handler.sendMessage(m);
        } catch (Exception e) {
        }
    }

    /**
     * Called to ask the fragment to save its current dynamic state, so it
     * can later be reconstructed in a new instance of its process is restarted.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * entry is cleared first, so a zero mapId or a failed lookup leaves it null and the form
     * treats the record as new.
     */
    protected void loadEntry() {
        try {
            //Clear
            entry = null;

            //Load entry object for selected id
            if (mapId > 0) {
                entry = DbAccess.findItemById(app, mapId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports only the first problem: an empty name, or for a new record the placeholder or type
     * 0. Existing records skip the type check because their type fields are hidden.
     */
    public boolean validateInput() {
        //Validate data
        String message = "", details = "";
        boolean validData = true;

        //Name
        if (nameEdit.getText().toString().equals("")) {
            message = getResources().getString(R.string.s_name);
            details = nameEdit.getText().toString();
            showError(1, message, details);
            validData = false;
        } else if (entry == null) {
            //Type (for new names)
            if ((AppUtils.parseLongText(typeAdapter.getSelectedValue()) == 0) ||
                    selectedType == 0) {
                message = getResources().getString(R.string.s_type);
                details = typeAdapter.getSelectedLabel();
                showError(1, message, details);
                validData = false;
            }
        }

        return validData;
    }

    /**
     * Rejects the name when findItem returns a record, except when editing and the typed name
     * equals the entry's own name ignoring case under the default locale; e.g. renaming "Europe"
     * to "EUROPE" passes.
     */
    public boolean isNameUnique() {
        //Check if name is unique
        Locale currentLocale = Locale.getDefault();
        MapEntity similarEntity = DbAccess.findItem(app, nameEdit.getText().toString());
        if (((similarEntity != null) && (entry == null)) ||
                (((similarEntity != null) && (entry != null)) &&
                        !nameEdit.getText().toString().toUpperCase(currentLocale).equals(
                                entry.getName().toString().toUpperCase(currentLocale)))) {
            showError(2, getResources().getString(
                    R.string.d_the_specified_name_already_exists),
                    nameEdit.getText().toString());
            return false;
        }

        return true;
    }

    /**
     * Also restores mapId, replacing the one passed to initialize with the last stored record id.
     */
    protected void loadPrefs() {
        //Load details from preferences
        AnalyticsTracker prefs
                = new AnalyticsTracker(getActivity().getApplicationContext());

        mapId = prefs.getLong(AnalyticsTracker.KEY_ENTRY_ID);
        name = prefs.getString(AnalyticsTracker.KEY_NAME, "");
        selectedType = prefs.getInt(AnalyticsTracker.KEY_TYPE);
    }

    protected void populateFields() {
        try {
            //Type spinner
            setupTypeSpinner();

            //Name text
            if (entry != null) {
                // Keeps a pending edit: a non-empty stored name that differs from the entry's is
                // shown instead; e.g. entry "Europe" with stored "Eur" shows "Eur". An existing
                // record's type fields are then hidden.
                if (name.equals("") || name.equals(entry.getName().toString())) {
                    nameEdit.setText(entry.getName().toString());
                    name = entry.getName().toString();
                } else {
                    nameEdit.setText(name);
                }

                //Hide fields
                typeSpinner.setVisibility(View.GONE);
                typeLabel.setVisibility(View.GONE);

                //CHECKOUT ENTRY TYPE
                onTypeChanged(entry.getType());
            } else {
                nameEdit.setText(name);

                //Show type fields
                typeSpinner.setVisibility(View.VISIBLE);
                typeLabel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    /**
     * Returns the form to the entry's name, or empty for a new record, and type 1.
     */
    protected void resetFields() {
        name = (entry != null) ? entry.getName() : "";
        selectedType = 1;
    }

    public long saveEntry(long mapId) {
        //Validate input data
        if (validateInput() == false) return -1;

        // Check if name is unique
        loadEntry();
        if (isNameUnique() == false) return -1;

        //Check if anything has changed
        boolean edited = false;
        if (entry != null) {
            // For an existing record only a changed name counts; an unchanged name skips the write
            // and the method returns 0.
            edited = (name.equals(entry.getName())) ? false : true;

            //Name
            if (edited) entry.setName(name);
        } else {
            //Create new entity
            long created, identyf;
            // A new record gets identyf one above that of the record findFirstItem returns, or 1
            // when there is none; e.g. 7 gives 8.
            created = DateUtils.currentTimeMillis();

            //Next identifier
            identyf = 0;
            MapEntity entity = DbAccess.findFirstItem(app);
            if (entity != null) identyf = entity.getIdentyf() + 1;
            else identyf = 1;

            //Associate field with entry
            short archive = 0;
            long id = 0;
            entry = new MapEntity(id, name, selectedType, created, identyf, archive);

            edited = true;
        }

        //Save entry
        long entryId = 0;
        if (edited) {
            // A positive id means the record was stored; mapId then takes it so later saves edit
            // this record instead of creating another.
            entryId = app.getDatabase().saveMap(entry);

            //Entry has been saved
            if (entryId > 0) {
                this.mapId = entryId; //update map id

                //Set up new maps of type 1
                if (selectedType == 1) {
                    // Runs whenever selectedType is 1 and the write returned a positive id.
                    DbAccess.initializeMap(app, entryId);
                }
            }

            //Reset selection
            resetFields();
            // Reset runs after the write, so the stored name becomes the saved one and the new
            // mapId is persisted.
            savePrefs();
        }

        // Sent whenever validation and the uniqueness check pass, even when nothing was written;
        // those failures return -1 before this.
        sendMessage(14);

        return entryId;
    }

    protected void savePrefs() {
        AnalyticsTracker prefs
                = new AnalyticsTracker(getActivity().getApplicationContext());

        prefs.setLong(AnalyticsTracker.KEY_ENTRY_ID, mapId);
        prefs.setString(AnalyticsTracker.KEY_NAME, name);
        prefs.setInt(AnalyticsTracker.KEY_TYPE, selectedType);
    }

    //Create dialog with error message
    public void showError(int type, String data, String errorText) {
        // Types 1, 2 and 3 pick the incomplete, cannot-edit and invalid-data texts, any other an
        // empty one; data is always appended after ". ", and errorText only for type 3. E.g. type
        // 1 with the name label gives the incomplete-data text, ". " and that label.
        String message = "", details = "";

        //Prepare data
        message = (type == 1) ?
                getResources().getString(R.string.d_incomplete_data) : "";
        message = (type == 2) ?
                getResources().getString(R.string.d_you_can_not_edit) : message;
        message = (type == 3) ?
                getResources().getString(R.string.d_invalid_data) +
                        " " + errorText : message;
        message += ". " + data;

        //Show message
        AppUtils.showMessageDialog(getActivity(),
                getResources().getString(R.string.d_warning),
                message);
    }

    /**
     * Initialize all fields (reset object)
     */
    protected void initialize(long mapId, boolean isEditing) {
        try {
            //Get application parameters
            this.mapId = mapId;
            this.isEditing = isEditing;

            // resetFields runs before loadEntry, so entry still holds its earlier value (null
            // after construction) and the stored name becomes empty; populateFields then shows the
            // entry's own name.
            if (isEditing) {
                resetFields();
                savePrefs();
            } else {
                // loadPrefs replaces the mapId just assigned with the stored one.
                loadPrefs();
            }

            //Load map object
            loadEntry();

            //Populate fields
            populateFields();
        } catch (Exception e) {
        }
    }

    /**
     * Called to do initial creation of a fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and app set before initialize, because populateFields needs the
        // bound views and loadEntry reads through app.
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map_details, container, false);

        //Initialize application
        app = (TMApplication) getActivity().getApplication();

        //Bind views
        bindViews(view);

        //Initialize activity with passed parameters
        initialize(this.mapId, this.isEditing);

        return view;
    }
}
