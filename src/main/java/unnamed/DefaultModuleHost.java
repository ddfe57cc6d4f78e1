/*
 * Data-binding mapper that registers DataBinderMapperImpl when constructed, so lookups go to that
 * mapper.
 */
package unnamed;

import androidx.databinding.MergedDataBinderMapper;

public class DefaultModuleHost extends MergedDataBinderMapper {
    public DefaultModuleHost() {
        addMapper(new DataBinderMapperImpl());
    }
}
