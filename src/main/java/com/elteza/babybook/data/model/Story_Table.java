/*
 * Maps Story objects to rows of the SQLite table `Story` and back for DBFlow. The static Property
 * constants name each column for typed queries, and getProperty resolves a column name to one of
 * them. exists checks the id key, and the bind methods fill the INSERT, UPDATE or DELETE text
 * returned by the query methods; after an insert without id, updateAutoIncrement copies the
 * generated key back into the model. On load, newInstance makes a blank Story that loadFromCursor
 * fills column by column. One UUIDConverter, taken from the DatabaseHolder in the constructor,
 * converts sid in both directions.
 */
package com.elteza.babybook.data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.converter.UUIDConverter;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.UUID;

public final class Story_Table extends ModelAdapter<Story> {
    public static final Property<Long> id = new Property<Long>(Story.class, "id");
    /**
     * The converter is looked up at query time through the registered Story_Table instance. This
     * static field is built before any adapter instance exists, so it cannot hold that instance's
     * converter directly.
     */
    public static final TypeConvertedProperty<String, UUID> sid = new TypeConvertedProperty<String, UUID>(Story.class, "sid", true,
            new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public com.raizlabs.android.dbflow.converter.TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Story_Table) com.raizlabs.android.dbflow.config.FlowManager.getInstanceAdapter(modelClass)).global_typeConverterUUIDConverter;
            }
    });
    public static final Property<Integer> type = new Property<Integer>(Story.class, "type");
    public static final Property<String> type_name = new Property<String>(Story.class, "type_name");
    public static final Property<String> story_title = new Property<String>(Story.class, "story_title");
    public static final Property<String> story_summary = new Property<String>(Story.class, "story_summary");
    public static final Property<String> story_content = new Property<String>(Story.class, "story_content");
    public static final Property<String> story_icon = new Property<String>(Story.class, "story_icon");
    public static final Property<Integer> ver = new Property<Integer>(Story.class, "ver");
    public static final Property<String> desc = new Property<String>(Story.class, "desc");
    public static final Property<Boolean> isCollect = new Property<Boolean>(Story.class, "isCollect");
    public static final Property<Boolean> status = new Property<Boolean>(Story.class, "status");
    /**
     * Same column order as getCreationQuery and as the full INSERT in getCompiledStatementQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, sid, type, type_name, story_title, story_summary, story_content, story_icon, ver, desc, isCollect, status};

    /**
     * Used for every sid conversion in this adapter: statement binding, content values, cursor
     * loading and the sid property above.
     */
    private final UUIDConverter global_typeConverterUUIDConverter;

    public Story_Table(DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast requires the holder to have registered a UUIDConverter for UUID; any other
        // converter type throws ClassCastException when the adapter is built.
        global_typeConverterUUIDConverter = (UUIDConverter) holder.getTypeConverterForClass(UUID.class);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Bare names are backtick-quoted first, so "type_name" and "`type_name`" reach the same
        // case. Names are database column names, not field names: "typeName" matches nothing and
        // throws.
        columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`sid`": {
                return sid;
            }
            case "`type`": {
                return type;
            }
            case "`type_name`": {
                return type_name;
            }
            case "`story_title`": {
                return story_title;
            }
            case "`story_summary`": {
                return story_summary;
            }
            case "`story_content`": {
                return story_content;
            }
            case "`story_icon`": {
                return story_icon;
            }
            case "`ver`": {
                return ver;
            }
            case "`desc`": {
                return desc;
            }
            case "`isCollect`": {
                return isCollect;
            }
            case "`status`": {
                return status;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`Story`";
    }

    @Override
    public final Number getAutoIncrementingId(Story model) {
        // Returns the raw field, which is 0 for a Story that has never been inserted.
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToContentValues(ContentValues values, Story model) {
        // Puts id first and then every other column through bindToInsertValues, so the
        // ContentValues ends up with all twelve columns.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement, Story model) {
        // Index 1 is the only placeholder in getDeleteStatementQuery.
        sqLiteStatement.bindLong(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement, Story model, int start) {
        // Binds positions start+1 through start+11. With start 0 they fill the 11 placeholders of
        // getInsertStatementQuery, which leaves id to SQLite; bindToStatement passes 1, so they
        // land on 2 to 12 after id. A null UUID is bound as NULL without calling the converter.
        sqLiteStatement.bindStringOrNull(start + 1, model.getSid() != null ? global_typeConverterUUIDConverter.getDBValue(model.getSid()) : null);
        sqLiteStatement.bindLong(start + 2, model.getType());
        sqLiteStatement.bindStringOrNull(start + 3, model.getTypeName());
        sqLiteStatement.bindStringOrNull(start + 4, model.getStoryTitle());
        sqLiteStatement.bindStringOrNull(start + 5, model.getStorySummary());
        sqLiteStatement.bindStringOrNull(start + 6, model.getStoryContent());
        sqLiteStatement.bindStringOrNull(start + 7, model.getStoryIcon());
        sqLiteStatement.bindLong(start + 8, model.getVer());
        sqLiteStatement.bindStringOrNull(start + 9, model.getDesc());
        // Both booleans are written as 1 or 0 because their columns are INTEGER.
        sqLiteStatement.bindLong(start + 10, model.isCollect() ? 1L : 0L);
        sqLiteStatement.bindLong(start + 11, model.isStatus() ? 1L : 0L);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Story model) {
        // Same columns and conversions as bindToInsertStatement, keyed by quoted column name. A
        // null String or UUID is stored as NULL.
        values.put("`sid`", model.getSid() != null ? global_typeConverterUUIDConverter.getDBValue(model.getSid()) : null);
        values.put("`type`", model.getType());
        values.put("`type_name`", model.getTypeName() != null ? model.getTypeName() : null);
        values.put("`story_title`", model.getStoryTitle() != null ? model.getStoryTitle() : null);
        values.put("`story_summary`", model.getStorySummary() != null ? model.getStorySummary() : null);
        values.put("`story_content`", model.getStoryContent() != null ? model.getStoryContent() : null);
        values.put("`story_icon`", model.getStoryIcon() != null ? model.getStoryIcon() : null);
        values.put("`ver`", model.getVer());
        values.put("`desc`", model.getDesc() != null ? model.getDesc() : null);
        values.put("`isCollect`", model.isCollect() ? 1 : 0);
        values.put("`status`", model.isStatus() ? 1 : 0);
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement, Story model) {
        // id takes index 1 of the 12 placeholders in getCompiledStatementQuery, so the row is
        // inserted with this explicit key rather than a generated one.
        sqLiteStatement.bindLong(1, model.getId());
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement, Story model) {
        // Indexes 1 to 12 follow the SET list of getUpdateStatementQuery, and id is bound again at
        // 13 for the WHERE clause. Both come from the same getter, so the update rewrites the key
        // with its own value.
        sqLiteStatement.bindLong(1, model.getId());
        sqLiteStatement.bindStringOrNull(2, model.getSid() != null ? global_typeConverterUUIDConverter.getDBValue(model.getSid()) : null);
        sqLiteStatement.bindLong(3, model.getType());
        sqLiteStatement.bindStringOrNull(4, model.getTypeName());
        sqLiteStatement.bindStringOrNull(5, model.getStoryTitle());
        sqLiteStatement.bindStringOrNull(6, model.getStorySummary());
        sqLiteStatement.bindStringOrNull(7, model.getStoryContent());
        sqLiteStatement.bindStringOrNull(8, model.getStoryIcon());
        sqLiteStatement.bindLong(9, model.getVer());
        sqLiteStatement.bindStringOrNull(10, model.getDesc());
        sqLiteStatement.bindLong(11, model.isCollect() ? 1L : 0L);
        sqLiteStatement.bindLong(12, model.isStatus() ? 1L : 0L);
        sqLiteStatement.bindLong(13, model.getId());
    }

    @Override
    public final boolean exists(Story model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // The id > 0 test short-circuits. A new Story with id 0 returns false without any query.
        // For id 5, the count query runs with WHERE id = 5 and reports whether a row matched.
        return model.getId() > 0 && SQLite.selectCountOf().from(Story.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Story model) {
        // id is the only key column, so the clause holds the single condition id equals the
        // model's id. exists uses it.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(Story_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final Class<Story> getModelClass() {
        return Story.class;
    }

    @Override
    public final void updateAutoIncrement(Story model, Number id) {
        // Receives the key SQLite generated for an insert without id, so later saves by id target
        // that row.
        model.setId(id.longValue());
    }

    @Override
    public final String getCreationQuery() {
        // The UUID is kept as TEXT and both booleans as INTEGER. The AUTOINCREMENT key is what
        // lets the short INSERT leave id out.
        return "CREATE TABLE IF NOT EXISTS `Story`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid` TEXT, `type` INTEGER, `type_name` TEXT, `story_title` TEXT, `story_summary` TEXT, `story_content` TEXT, `story_icon` TEXT, `ver` INTEGER, `desc` TEXT, `isCollect` INTEGER, `status` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Story model) {
        // The *OrDefault reads give the cursor's default value when a column is absent or NULL,
        // instead of failing.
        model.setId(cursor.getLongOrDefault("id"));
        int index_sid = cursor.getColumnIndex("sid");
        // An absent or NULL sid still goes through the converter, with a null argument, rather
        // than calling setSid directly.
        if (index_sid != -1 && !cursor.isNull(index_sid)) {
            model.setSid(global_typeConverterUUIDConverter.getModelValue(cursor.getString(index_sid)));
        } else {
            model.setSid(global_typeConverterUUIDConverter.getModelValue((String) null));
        }
        model.setType(cursor.getIntOrDefault("type"));
        model.setTypeName(cursor.getStringOrDefault("type_name"));
        model.setStoryTitle(cursor.getStringOrDefault("story_title"));
        model.setStorySummary(cursor.getStringOrDefault("story_summary"));
        model.setStoryContent(cursor.getStringOrDefault("story_content"));
        model.setStoryIcon(cursor.getStringOrDefault("story_icon"));
        model.setVer(cursor.getIntOrDefault("ver"));
        model.setDesc(cursor.getStringOrDefault("desc"));
        int index_isCollect = cursor.getColumnIndex("isCollect");
        // An absent or NULL flag loads as false, matching the 0 written for false.
        if (index_isCollect != -1 && !cursor.isNull(index_isCollect)) {
            model.setCollect(cursor.getBoolean(index_isCollect));
        } else {
            model.setCollect(false);
        }
        int index_status = cursor.getColumnIndex("status");
        if (index_status != -1 && !cursor.isNull(index_status)) {
            model.setStatus(cursor.getBoolean(index_status));
        } else {
            model.setStatus(false);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite assigns it; this text pairs with bindToInsertStatement called
        // with start 0.
        return "INSERT INTO `Story`(`sid`,`type`,`type_name`,`story_title`,`story_summary`,`story_content`,`story_icon`,`ver`,`desc`,`isCollect`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Full insert with an explicit id; this text pairs with bindToStatement.
        return "INSERT INTO `Story`(`id`,`sid`,`type`,`type_name`,`story_title`,`story_summary`,`story_content`,`story_icon`,`ver`,`desc`,`isCollect`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Story` SET `id`=?,`sid`=?,`type`=?,`type_name`=?,`story_title`=?,`story_summary`=?,`story_content`=?,`story_icon`=?,`ver`=?,`desc`=?,`isCollect`=?,`status`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Story` WHERE `id`=?";
    }

    @Override
    public final Story newInstance() {
        // Blank instance for loadFromCursor to fill. The fields that have no column stay null.
        return new Story();
    }
}
