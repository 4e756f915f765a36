/*
 * Maps UsrCollect objects to and from rows of the UsrCollect SQLite table for DBFlow's
 * ModelAdapter machinery. The static Property fields name each column for query building. The
 * binding methods copy model fields into prepared statements or ContentValues in the fixed column
 * order id, sid, type, type_name, story_title, story_summary, story_content, story_icon, desc,
 * isCollect, status, and loadFromCursor reads them back in the same order. The sid UUID passes
 * through a UUIDConverter taken from the DatabaseHolder at construction. The auto-incremented id
 * is left out of plain inserts, and updateAutoIncrement stores the generated value on the model.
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

public final class UsrCollect_Table extends ModelAdapter<UsrCollect> {
    public static final Property<Long> id = new Property<>(UsrCollect.class, "id");
    /**
     * The getter looks up the registered adapter for the model class through FlowManager and reads
     * its UUIDConverter field, so this adapter must already be registered when the column's
     * converter is first requested.
     */
    public static final TypeConvertedProperty<String, UUID> sid = new TypeConvertedProperty<>(UsrCollect.class, "sid", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public com.raizlabs.android.dbflow.converter.TypeConverter getTypeConverter(Class<?> cls) {
            return ((UsrCollect_Table) com.raizlabs.android.dbflow.config.FlowManager.getInstanceAdapter(cls)).global_typeConverterUUIDConverter;
        }
    });
    public static final Property<Integer> type = new Property<>(UsrCollect.class, "type");
    public static final Property<String> type_name = new Property<>(UsrCollect.class, "type_name");
    public static final Property<String> story_title = new Property<>(UsrCollect.class, "story_title");
    public static final Property<String> story_summary = new Property<>(UsrCollect.class, "story_summary");
    public static final Property<String> story_content = new Property<>(UsrCollect.class, "story_content");
    public static final Property<String> story_icon = new Property<>(UsrCollect.class, "story_icon");
    public static final Property<String> desc = new Property<>(UsrCollect.class, "desc");
    public static final Property<Boolean> isCollect = new Property<>(UsrCollect.class, "isCollect");
    public static final Property<Boolean> status = new Property<>(UsrCollect.class, "status");
    /**
     * Same order as the CREATE TABLE columns; getAllColumnProperties returns this array itself,
     * not a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, sid, type, type_name, story_title, story_summary, story_content, story_icon, desc, isCollect, status};
    /**
     * Converts between a UUID and the String stored in the TEXT sid column; set once by the
     * constructor and used by every bind and load of sid.
     */
    private final UUIDConverter global_typeConverterUUIDConverter;

    public UsrCollect_Table(DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition definition) {
        super(definition);
        // The holder returns the converter registered for UUID.class; the cast throws
        // ClassCastException if that converter is not a UUIDConverter.
        this.global_typeConverterUUIDConverter = (UUIDConverter) holder.getTypeConverterForClass(UUID.class);
    }

    /**
     * Binds the ten non-id columns to placeholders i+1 through i+10. With i = 0 this fills the ten
     * placeholders of getInsertStatementQuery, and bindToStatement passes i = 1 so they land on 2
     * to 11 after id. A null sid is bound as SQL NULL without calling the converter, and booleans
     * become 1 or 0.
     */
    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, UsrCollect usrCollect, int i) {
        statement.bindStringOrNull(i + 1, usrCollect.sid != null ? this.global_typeConverterUUIDConverter.getDBValue(usrCollect.sid) : null);
        statement.bindLong(i + 2, usrCollect.type);
        statement.bindStringOrNull(i + 3, usrCollect.typeName);
        statement.bindStringOrNull(i + 4, usrCollect.storyTitle);
        statement.bindStringOrNull(i + 5, usrCollect.storySummary);
        statement.bindStringOrNull(i + 6, usrCollect.storyContent);
        statement.bindStringOrNull(i + 7, usrCollect.storyIcon);
        statement.bindStringOrNull(i + 8, usrCollect.desc);
        statement.bindLong(i + 9, usrCollect.isCollect ? 1L : 0L);
        statement.bindLong(i + 10, usrCollect.status ? 1L : 0L);
    }

    /**
     * Full row including id; bindToInsertValues adds the other ten columns, so a column added
     * there also appears here.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, UsrCollect usrCollect) {
        contentValues.put("`id`", usrCollect.id);
        bindToInsertValues(contentValues, usrCollect);
    }

    /**
     * Keys are the back-quoted column names of the table. id is left out, so SQLite assigns it on
     * insert.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, UsrCollect usrCollect) {
        contentValues.put("`sid`", usrCollect.sid != null ? this.global_typeConverterUUIDConverter.getDBValue(usrCollect.sid) : null);
        contentValues.put("`type`", usrCollect.type);
        contentValues.put("`type_name`", usrCollect.typeName != null ? usrCollect.typeName : null);
        contentValues.put("`story_title`", usrCollect.storyTitle != null ? usrCollect.storyTitle : null);
        contentValues.put("`story_summary`", usrCollect.storySummary != null ? usrCollect.storySummary : null);
        contentValues.put("`story_content`", usrCollect.storyContent != null ? usrCollect.storyContent : null);
        contentValues.put("`story_icon`", usrCollect.storyIcon != null ? usrCollect.storyIcon : null);
        contentValues.put("`desc`", usrCollect.desc != null ? usrCollect.desc : null);
        contentValues.put("`isCollect`", usrCollect.isCollect ? 1 : 0);
        contentValues.put("`status`", usrCollect.status ? 1 : 0);
    }

    /**
     * Fills all eleven placeholders of getCompiledStatementQuery: id at 1, then the rest shifted
     * by the offset 1, for example sid at 2 and status at 11.
     */
    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, UsrCollect usrCollect) {
        statement.bindLong(1, usrCollect.id);
        bindToInsertStatement(statement, usrCollect, 1);
    }

    /**
     * Matches the twelve placeholders of getUpdateStatementQuery: 1 to 11 set every column, id
     * included, to the model's values, and 12 repeats id for the WHERE clause, so the row with the
     * model's id is rewritten in place.
     */
    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, UsrCollect usrCollect) {
        statement.bindLong(1, usrCollect.id);
        statement.bindStringOrNull(2, usrCollect.sid != null ? this.global_typeConverterUUIDConverter.getDBValue(usrCollect.sid) : null);
        statement.bindLong(3, usrCollect.type);
        statement.bindStringOrNull(4, usrCollect.typeName);
        statement.bindStringOrNull(5, usrCollect.storyTitle);
        statement.bindStringOrNull(6, usrCollect.storySummary);
        statement.bindStringOrNull(7, usrCollect.storyContent);
        statement.bindStringOrNull(8, usrCollect.storyIcon);
        statement.bindStringOrNull(9, usrCollect.desc);
        statement.bindLong(10, usrCollect.isCollect ? 1L : 0L);
        statement.bindLong(11, usrCollect.status ? 1L : 0L);
        statement.bindLong(12, usrCollect.id);
    }

    @Override
    public final boolean exists(UsrCollect usrCollect, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Short-circuits on id 0 or below, so such a model reports false without touching the
        // database. Otherwise it runs a count query filtered by the id clause.
        return usrCollect.id > 0 && SQLite.selectCountOf().from(UsrCollect.class).where(getPrimaryConditionClause(usrCollect)).hasData(wrapper);
    }

    @Override
    public final Class<UsrCollect> getModelClass() {
        return UsrCollect.class;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UsrCollect usrCollect) {
        // The primary key is id alone, so this clause is only `id` equal to the model's id.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(usrCollect.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name is normalized with quoteIfNeeded first, so "type" and "`type`" both select the
        // type property. Any name that is not one of the eleven columns throws
        // IllegalArgumentException.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`sid`":
                return sid;
            case "`type`":
                return type;
            case "`type_name`":
                return type_name;
            case "`story_title`":
                return story_title;
            case "`story_summary`":
                return story_summary;
            case "`story_content`":
                return story_content;
            case "`story_icon`":
                return story_icon;
            case "`desc`":
                return desc;
            case "`isCollect`":
                return isCollect;
            case "`status`":
                return status;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`UsrCollect`";
    }

    @Override
    public final String getCreationQuery() {
        // Only id carries a constraint, and the other columns accept NULL, which is why sid and
        // the string fields are bound with bindStringOrNull.
        return "CREATE TABLE IF NOT EXISTS `UsrCollect`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid` TEXT, `type` INTEGER, `type_name` TEXT, `story_title` TEXT, `story_summary` TEXT, `story_content` TEXT, `story_icon` TEXT, `desc` TEXT, `isCollect` INTEGER, `status` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits id so SQLite generates it; pairs with bindToInsertStatement at offset 0.
        return "INSERT INTO `UsrCollect`(`sid`,`type`,`type_name`,`story_title`,`story_summary`,`story_content`,`story_icon`,`desc`,`isCollect`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same insert with id as the first column; pairs with bindToStatement, which binds id at
        // position 1.
        return "INSERT INTO `UsrCollect`(`id`,`sid`,`type`,`type_name`,`story_title`,`story_summary`,`story_content`,`story_icon`,`desc`,`isCollect`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UsrCollect` SET `id`=?,`sid`=?,`type`=?,`type_name`=?,`story_title`=?,`story_summary`=?,`story_content`=?,`story_icon`=?,`desc`=?,`isCollect`=?,`status`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UsrCollect` WHERE `id`=?";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(UsrCollect usrCollect) {
        return usrCollect.id;
    }

    @Override
    public final void updateAutoIncrement(UsrCollect usrCollect, Number number) {
        // The generated key arrives as a Number and is narrowed with longValue.
        usrCollect.id = number.longValue();
    }

    @Override
    public final UsrCollect newInstance() {
        return new UsrCollect();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UsrCollect usrCollect) {
        // The OrDefault reads cover a missing or NULL column. sid and the two flags use explicit
        // column-index checks instead.
        usrCollect.id = cursor.getLongOrDefault("id");
        int columnIndex = cursor.getColumnIndex("sid");
        // A missing column (index -1) or a NULL value is still passed to the converter as null, so
        // sid becomes whatever the converter returns for null.
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            usrCollect.sid = this.global_typeConverterUUIDConverter.getModelValue((String) null);
        } else {
            usrCollect.sid = this.global_typeConverterUUIDConverter.getModelValue(cursor.getString(columnIndex));
        }
        usrCollect.type = cursor.getIntOrDefault("type");
        usrCollect.typeName = cursor.getStringOrDefault("type_name");
        usrCollect.storyTitle = cursor.getStringOrDefault("story_title");
        usrCollect.storySummary = cursor.getStringOrDefault("story_summary");
        usrCollect.storyContent = cursor.getStringOrDefault("story_content");
        usrCollect.storyIcon = cursor.getStringOrDefault("story_icon");
        usrCollect.desc = cursor.getStringOrDefault("desc");
        columnIndex = cursor.getColumnIndex("isCollect");
        // An absent or NULL flag reads as false; otherwise getBoolean reads the 1 or 0 written by
        // the binding methods.
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            usrCollect.isCollect = false;
        } else {
            usrCollect.isCollect = cursor.getBoolean(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("status");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            usrCollect.status = false;
        } else {
            usrCollect.status = cursor.getBoolean(columnIndex);
        }
    }
}
