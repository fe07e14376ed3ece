/*
 * Search row that carries one MultiplePlatformSearchListEntity, set at construction and read back
 * through getEntity().
 */
package jp.veldalix.gamewith.presentation.screen.search;

import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.MultiplePlatformSearchListEntity;

public final class EntitySearchEvent extends SearchRow {
  private final MultiplePlatformSearchListEntity entity;

  public EntitySearchEvent(MultiplePlatformSearchListEntity entity) {
    // Each instance passes the fixed value 0 to SearchRow.
    super(0);
    this.entity = entity;
  }

  public final MultiplePlatformSearchListEntity getEntity() {
    return this.entity;
  }
}
