package com.elteza.babybook.data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.b.h;
import com.raizlabs.android.dbflow.config.d;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.l;
import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.f.g;

import java.util.UUID;

/**
 * Maps Story to the `Story` table. The bind methods, the query strings and ALL_COLUMN_PROPERTIES
 * must all list columns in the creation query's order, so adding a column means changing all of
 * them together.
 */
public final class Story_Table extends g<Story> {
    public static final b_2<Long> id = new b_2<Long>(Story.class, "id");
    /**
     * sid keeps String as its stored type and UUID as its model type. Its converter comes from the
     * table instance registered for the model class, not from a static field.
     */
    public static final c_2<String, UUID> sid = new c_2<String, UUID>(Story.class, "sid", true,
            new c_2.a_2() {
            @Override
            public com.raizlabs.android.dbflow.b.g getTypeConverter(Class<?> modelClass) {
                return ((Story_Table) com.raizlabs.android.dbflow.config.g.f(modelClass)).global_typeConverterUUIDConverter;
            }
    });
    public static final b_2<Integer> type = new b_2<Integer>(Story.class, "type");
    public static final b_2<String> type_name = new b_2<String>(Story.class, "type_name");
    public static final b_2<String> story_title = new b_2<String>(Story.class, "story_title");
    public static final b_2<String> story_summary = new b_2<String>(Story.class, "story_summary");
    public static final b_2<String> story_content = new b_2<String>(Story.class, "story_content");
    public static final b_2<String> story_icon = new b_2<String>(Story.class, "story_icon");
    public static final b_2<Integer> ver = new b_2<Integer>(Story.class, "ver");
    public static final b_2<String> desc = new b_2<String>(Story.class, "desc");
    public static final b_2<Boolean> isCollect = new b_2<Boolean>(Story.class, "isCollect");
    public static final b_2<Boolean> status = new b_2<Boolean>(Story.class, "status");
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, sid, type, type_name, story_title, story_summary, story_content, story_icon, ver, desc, isCollect, status};

    private final h global_typeConverterUUIDConverter;

    public Story_Table(d holder, com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
        super(databaseDefinition);
        // Looked up once here, and every sid read and write below goes through this instance.
        global_typeConverterUUIDConverter = (h) holder.getTypeConverterForClass(UUID.class);
    }

    @Override
    public final b_2 getProperty(String columnName) {
        // Names are normalized before matching, so the cases hold the backtick-quoted form. An
        // unknown name throws rather than returning null.
        columnName = com.raizlabs.android.dbflow.e.c_2.b(columnName);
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
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToContentValues(ContentValues values, Story model) {
        values.put("`id`", model.getId());
        // id goes in first, then the same values as an insert, which leave id out so the database
        // can assign it.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.f.b.g sqLiteStatement, Story model) {
        // Position 1 is the only placeholder in the delete query.
        sqLiteStatement.a(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.g sqLiteStatement, Story model, int start) {
        // Positions start+1 to start+11 follow the insert query's column order. With start 0 they
        // fill its 11 placeholders. With start 1 they fill positions 2 to 12 of the compiled
        // query, after id at 1.
        sqLiteStatement.b(start + 1, model.getSid() != null ? global_typeConverterUUIDConverter.a(model.getSid()) : null);
        sqLiteStatement.a(start + 2, model.getType());
        sqLiteStatement.b(start + 3, model.getTypeName());
        sqLiteStatement.b(start + 4, model.getStoryTitle());
        sqLiteStatement.b(start + 5, model.getStorySummary());
        sqLiteStatement.b(start + 6, model.getStoryContent());
        sqLiteStatement.b(start + 7, model.getStoryIcon());
        sqLiteStatement.a(start + 8, model.getVer());
        sqLiteStatement.b(start + 9, model.getDesc());
        // Booleans go in as 1 or 0 to match the INTEGER columns.
        sqLiteStatement.a(start + 10, model.isCollect() ? 1L : 0L);
        sqLiteStatement.a(start + 11, model.isStatus() ? 1L : 0L);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Story model) {
        values.put("`sid`", model.getSid() != null ? global_typeConverterUUIDConverter.a(model.getSid()) : null);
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
    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.g sqLiteStatement, Story model) {
        sqLiteStatement.a(1, model.getId());
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.f.b.g sqLiteStatement, Story model) {
        // Binds twelve SET values in column order, then id again at 13 for the WHERE clause. The
        // update rewrites id to its own value.
        sqLiteStatement.a(1, model.getId());
        sqLiteStatement.b(2, model.getSid() != null ? global_typeConverterUUIDConverter.a(model.getSid()) : null);
        sqLiteStatement.a(3, model.getType());
        sqLiteStatement.b(4, model.getTypeName());
        sqLiteStatement.b(5, model.getStoryTitle());
        sqLiteStatement.b(6, model.getStorySummary());
        sqLiteStatement.b(7, model.getStoryContent());
        sqLiteStatement.b(8, model.getStoryIcon());
        sqLiteStatement.a(9, model.getVer());
        sqLiteStatement.b(10, model.getDesc());
        sqLiteStatement.a(11, model.isCollect() ? 1L : 0L);
        sqLiteStatement.a(12, model.isStatus() ? 1L : 0L);
        sqLiteStatement.a(13, model.getId());
    }

    @Override
    public final boolean exists(Story model, com.raizlabs.android.dbflow.f.b.h wrapper) {
        // An id of 0 or less returns false without running a query.
        return model.getId() > 0 && n.b().a(Story.class).a(getPrimaryConditionClause(model)).b(wrapper);
    }

    @Override
    public final l getPrimaryConditionClause(Story model) {
        l clause = l.h();
        clause.a(Story_Table.id.b(model.getId()));
        return clause;
    }

    @Override
    public final Class<Story> getModelClass() {
        return Story.class;
    }

    @Override
    public final void updateAutoIncrement(Story model, Number id) {
        // Writes the generated key back, so later updates and deletes target the new row.
        model.setId(id.longValue());
    }

    @Override
    public final String getCreationQuery() {
        // `desc` is backtick-quoted in every statement because the plain word is an SQL keyword.
        return "CREATE TABLE IF NOT EXISTS `Story`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid` TEXT, `type` INTEGER, `type_name` TEXT, `story_title` TEXT, `story_summary` TEXT, `story_content` TEXT, `story_icon` TEXT, `ver` INTEGER, `desc` TEXT, `isCollect` INTEGER, `status` INTEGER)";
    }

    @Override
    public final void loadFromCursor(i cursor, Story model) {
        model.setId(cursor.c("id"));
        int index_sid = cursor.getColumnIndex("sid");
        // A missing column (-1) and a NULL value both end up as a null sid.
        if (index_sid != -1 && !cursor.isNull(index_sid)) {
            model.setSid(global_typeConverterUUIDConverter.a(cursor.getString(index_sid)));
        } else {
            model.setSid(global_typeConverterUUIDConverter.a((String) null));
        }
        model.setType(cursor.b("type"));
        model.setTypeName(cursor.a("type_name"));
        model.setStoryTitle(cursor.a("story_title"));
        model.setStorySummary(cursor.a("story_summary"));
        model.setStoryContent(cursor.a("story_content"));
        model.setStoryIcon(cursor.a("story_icon"));
        model.setVer(cursor.b("ver"));
        model.setDesc(cursor.a("desc"));
        int index_isCollect = cursor.getColumnIndex("isCollect");
        // A missing or NULL boolean loads as false instead of failing.
        if (index_isCollect != -1 && !cursor.isNull(index_isCollect)) {
            model.setCollect(cursor.d(index_isCollect));
        } else {
            model.setCollect(false);
        }
        int index_status = cursor.getColumnIndex("status");
        if (index_status != -1 && !cursor.isNull(index_status)) {
            model.setStatus(cursor.d(index_status));
        } else {
            model.setStatus(false);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Story`(`sid`,`type`,`type_name`,`story_title`,`story_summary`,`story_content`,`story_icon`,`ver`,`desc`,`isCollect`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Differs from the insert query only by the leading `id` column, which gives 12
        // placeholders.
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
        return new Story();
    }
}
